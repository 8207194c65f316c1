package com.evtania.app.pdf.viewer.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;

/**
 * A tool of the reader (search bar, pen bar, panels, buttons) living in the reader's layout. The
 * reader creates it once, shows and hides it, and hands it the internal events of its channel.
 */
public abstract class SubView {

    public enum SubViewType {
        SEARCH, ASSISTIVE_BUTTON, PREFERENCES, DRAW_CONTROLLER, TEXT_ANNOTATION_TOOLS, STAMP_CONTROLLER, NAVIGATION_MENU
    }

    protected final RhPDFReaderApi reader;
    private boolean created;

    protected SubView(RhPDFReaderApi reader) {
        this.reader = reader;
    }

    /**
     * Finds and sets up the tool's views; runs once.
     */
    public void create() {
        if (!created) {
            created = true;
            createInternal();
        }
    }

    protected abstract void createInternal();

    public abstract void destroy();

    public abstract SubViewType getViewType();

    public abstract void show();

    public abstract void hide();

    public abstract boolean isVisible();

    /**
     * An internal event of the reader's channel; args may be null.
     */
    public void handleInternalEvent(String name, Bundle args) {
    }

    public RhPDFReaderApi getViewer() {
        return reader;
    }

    protected Context getContext() {
        return reader.getActivity();
    }

    protected PDFSettings getSettings() {
        return reader.getSettings();
    }

    protected void visibilityGone(View... views) {
        reader.visibilityGone(views);
    }

    protected void visibilityShow(View... views) {
        reader.visibilityShow(views);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Colour resource of the bars. */
    public int getPrimaryColor() {
        return reader.getPrimaryColor();
    }

    /** Colour resource of dividers and indicators. */
    public int getPrimaryDarkColor() {
        return reader.getPrimaryDarkColor();
    }

    /** Colour resource of the tool panels. */
    public int getPrimaryControlColor() {
        return reader.getPrimaryControlColor();
    }

    /** Colour of text on the bars. */
    public int getNormalTextColor() {
        return reader.getNormalTextColor();
    }

    public int getDisabledTextColor() {
        return reader.getDisabledTextColor();
    }
}
