package com.evtania.app.base.event;

import android.os.Bundle;

/**
 * Receives the internal messages of one channel that it accepts.
 */
public interface InternalMessageListener {

    boolean accept(String action, String eventName);

    void onReceiveInternalMessage(String action, String contextName, String eventName, Bundle eventData);
}
