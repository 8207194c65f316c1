package com.evtania.app.pdf.viewer;

import android.content.Intent;

import com.evtania.app.base.event.InternalMessagePoster;

/**
 * The viewer's internal events.
 */
public final class RhPDFEvents {

    private RhPDFEvents() {
    }

    /**
     * An empty event intent on the channel of the given prefix; the caller adds ContextName,
     * EventName and EventData.
     */
    public static Intent createEventIntent(String prefix) {
        return new Intent(InternalMessagePoster.actionOf(prefix));
    }
}
