package com.evtania.app.base.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends internal messages as local broadcasts on the channel that a prefix names. A message
 * carries its context (sender), event name and data as the extras ContextName, EventName and
 * EventData.
 */
public class InternalMessagePoster {

    private final String prefix;

    public InternalMessagePoster(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The broadcast action of a channel.
     */
    public static String actionOf(String prefix) {
        return (prefix == null ? "" : prefix) + "com.evtania.app.InternalEvent";
    }

    /**
     * Posts an event of the viewer's context, "InternalEvent.PDF".
     */
    public void post(Context context, String eventName, Bundle data) {
        sendEvent(context, "InternalEvent.PDF", eventName, data);
    }

    public void sendEvent(Context context, String contextName, String eventName, Bundle data) {
        Intent intent = new Intent(actionOf(prefix));
        intent.putExtra("ContextName", contextName);
        intent.putExtra("EventName", eventName);
        intent.putExtra("EventData", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
