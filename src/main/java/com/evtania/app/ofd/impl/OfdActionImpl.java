/*
 * Builds an action from its XML element by reading the Event attribute, then walking child events
 * until the Action end tag. Each Dest inside a Goto element is parsed into a page destination and
 * wrapped as the go-to target. A URI element supplies the link address from its own URI attribute.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdAction;
import com.evtania.app.ofd.io.OfdXmlHelper;
import org.codehaus.stax2.XMLStreamReader2;
import javax.xml.stream.XMLStreamException;

public class OfdActionImpl implements OfdAction {
    private OfdAction.Event event;
    private OfdAction.Goto goTo;
    private String uri;

    @Override
    public Event getEvent() {
        return event;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public Goto getGoto() {
        return goTo;
    }

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // Attributes are read before advancing, while the cursor still sits on the Action start
        // tag. An unknown Event value stores null.
        if (parser.getAttributeCount() > 0) {
            event = Event.parse(parser.getAttributeValue(null, "Event"));
        }
        while (parser.hasNext()) {
            // Inside the loop this local event code shadows the event field.
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "Goto")) {
                while (parser.hasNext()) {
                    int nextEvent = parser.next();
                    if (OfdXmlHelper.isStartElement(parser, nextEvent, "Dest")) {
                        OfdPageDestinationImpl pageDestination = new OfdPageDestinationImpl();
                        pageDestination.parse(parser);
                        // A later Dest replaces an earlier one, so the last one wins.
                        goTo = new OfdGotoActionImpl(
                                pageDestination
                        );
                    } else if (OfdXmlHelper.isEndElement(parser, nextEvent, "Goto")) {
                        break;
                    }
                }
            } else if (OfdXmlHelper.isStartElement(parser, event, "URI")) {
                if (parser.getAttributeCount() > 0) {
                    uri = parser.getAttributeValue(null, "URI");
                }
            } else if (OfdXmlHelper.isEndElement(parser, event, "Action")) {
                break;
            }
        }
    }
}
