/*
 * Describes an action attached to a page object: the event that fires it, a target URI and a go-to
 * destination. Event.parse matches the exact upper-case names CLICK, DO and PO, and returns null
 * for anything else.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdAction extends OfdFileXmlParser {

    Event getEvent();

    String getUri();

    Goto getGoto();

    enum Event {
        CLICK,
        DO,
        PO;

        public static Event parse(String val) {
            if ("CLICK".equals(val)) {
                return CLICK;
            }
            if ("DO".equals(val)) {
                return DO;
            }
            if ("PO".equals(val)) {
                return PO;
            }
            return null;
        }
    }

    interface Goto {
        OfdPageDestination getDestination();
    }
}
