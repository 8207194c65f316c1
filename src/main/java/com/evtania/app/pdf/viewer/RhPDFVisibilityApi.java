package com.evtania.app.pdf.viewer;

import android.view.View;

/**
 * Showing and hiding the reader's parts.
 */
public interface RhPDFVisibilityApi {

    void visibilityGone(View... views);

    void visibilityShow(View... views);

    /** Hides the pen bar and ends drawing. */
    void hideOptionsBar();

    /** Hides the screen's edit actions while a panel covers the page. */
    void hideToolbarMenu();

    void restoreToolbarMenu();

    void hideReaderContent();

    void showReaderContent();
}
