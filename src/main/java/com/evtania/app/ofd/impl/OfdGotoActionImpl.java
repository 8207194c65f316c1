/*
 * Holds the page destination of a Goto action; it is set once at construction and returned as
 * given.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdAction;
import com.evtania.app.ofd.api.OfdPageDestination;

class OfdGotoActionImpl implements OfdAction.Goto {
    private final OfdPageDestination destination;

    OfdGotoActionImpl(OfdPageDestination destination) {
        this.destination = destination;
    }

    @Override
    public OfdPageDestination getDestination() {
        return destination;
    }
}
