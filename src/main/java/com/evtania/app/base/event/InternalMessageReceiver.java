/*
 * Delivers local broadcasts of one channel's action to a listener. register stores the listener
 * and subscribes for the action that InternalMessagePoster builds from the same prefix, so poster
 * and receiver must share the prefix. onReceive lets the listener filter by action and event name
 * before it gets the message. The registered flag follows register and unregister for
 * isRegistered.
 */
package com.evtania.app.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Listens to the internal messages of the channel that a prefix names and hands those its listener
 * accepts on to it.
 */
public class InternalMessageReceiver extends BroadcastReceiver {

    private final String prefix;
    private InternalMessageListener listener;
    private boolean registered;

    public InternalMessageReceiver(String prefix) {
        this.prefix = prefix;
    }

    public void register(Context context, InternalMessageListener listener) {
        this.listener = listener;
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, new IntentFilter(InternalMessagePoster.actionOf(prefix)));
        registered = true;
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        registered = false;
    }

    public static boolean isRegistered(Context context, InternalMessageReceiver receiver) {
        // A null receiver counts as not registered.
        return receiver != null && receiver.registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String eventName = intent.getStringExtra("EventName");
        // With no listener set, messages are dropped; extras missing from the intent reach the
        // listener as null.
        if (listener != null && listener.accept(action, eventName)) {
            listener.onReceiveInternalMessage(action, intent.getStringExtra("ContextName"), eventName,
                    intent.getBundleExtra("EventData"));
        }
    }
}
