/*
 * Runs a draggable floating button inside the PDF reader that takes its icon, size and visibility
 * from the settings' UI specification. A click only posts a menu create request event. The menu
 * opens later, when handleInternalEvent receives the matching response with a parcelable menu and
 * starts the PDFAssistiveTouch activity. The button is assigned in createInternal, so every other
 * method needs that call to have run first.
 */
package com.evtania.app.pdf.viewer.component;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.evtania.app.R;
import com.evtania.app.base.view.compat.DraggableFloatingActionButton;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.params.assistive.AssistiveTouchMenuCreator;
import com.evtania.app.pdf.params.assistive.PersistableAssistiveTouchMenu;
import com.evtania.app.pdf.params.mod.AssistiveTouchButtonSpecification;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.AssistiveButtonApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.component.assistive.PDFAssistiveTouch;

/** 辅助触控按钮 */
public class AssistiveTouchButton extends SubView implements AssistiveButtonApi {

    private DraggableFloatingActionButton button;

    public AssistiveTouchButton(final RhPDFReaderApi viewer) {
        super(viewer);
    }

    @Override
    protected void createInternal() {
        button = (DraggableFloatingActionButton) reader.findViewById(R.id.assistive_touch_button);

        final PDFSettings settings = reader.getSettings();
        // With no settings, the layout's own icon and size stay, the click listener is still set,
        // and show() makes the button GONE.
        if (settings != null) {
            final AssistiveTouchButtonSpecification buttonSpecification = settings.getUiSpecification().getAssistiveTouchButtonSpecification();

            Drawable btnIcon;
            // Any Throwable while loading the specified icon, such as an invalid resource id,
            // falls back to the bundled dot drawable.
            try {
                btnIcon = ContextCompat.getDrawable(reader.getActivity(), buttonSpecification.getIcon());
            } catch (Throwable t) {
                btnIcon = ContextCompat.getDrawable(reader.getActivity(), R.drawable.mosdk_dark_dot_24px);
            }

            button.setImageDrawable(btnIcon);

            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            layoutParams.width = buttonSpecification.getWidth();
            layoutParams.height = buttonSpecification.getHeight();

            // Raises the button above its sibling views so the pages do not cover it.
            button.bringToFront();
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reader.getMessagePoster().post(reader.getActivity(), "InternalEvent.PDFAssistiveMenuCreateRequest", null);
            }
        });

        show();
    }


    @Override
    public void destroy() {
        reader.visibilityGone(button);
    }

    @Override
    public SubViewType getViewType() {
        return SubViewType.ASSISTIVE_BUTTON;
    }

    @Override
    public void handleInternalEvent(String msgName, Bundle params) {
        super.handleInternalEvent(msgName, params);

        // This is the reply to the request posted by the click listener, so a tap opens the menu
        // in two steps.
        if (params != null && "InternalEvent.PDFAssistiveMenuCreateResponse".equals(msgName)) {

            final PersistableAssistiveTouchMenu menu = params.getParcelable("AssistiveTouchMenu");

            if (menu != null) {
                final AssistiveTouchMenuCreator menuCreator = menu.getMenuCreator();
                if (menuCreator != null) {

                    // The extras pass the menu, the reader's event prefix and its settings to the
                    // new activity.
                    final Intent intent = new Intent(reader.getActivity(), PDFAssistiveTouch.class);
                    intent.putExtra("menu", menuCreator.getPDFAssistiveTouchMenu());
                    intent.putExtra("events.prefix", reader.getEventPrefix());
                    intent.putExtra("settings", reader.getSettings());
                    reader.launchIntent(intent);
                }

            }
        }
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the button takes up no layout space.
        button.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        // Both GONE and INVISIBLE count as not visible.
        return button.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        final PDFSettings settings = reader.getSettings();
        if (settings != null) {
            // Any specification value other than VISIBLE leaves the current visibility as it is,
            // so a button hidden earlier stays hidden.
            if (settings.getUiSpecification().getAssistiveTouchButtonSpecification().getVisibility() == View.VISIBLE) {
                button.setVisibility(View.VISIBLE);
            }
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
