package com.evtania.app.ofd.io;

import org.codehaus.stax2.XMLStreamReader2;

import javax.xml.stream.XMLStreamConstants;

/**
 * Element tests for the OFD parsers. Names are matched by local name, so the ofd: namespace prefix
 * doesn't matter.
 */
public final class OfdXmlHelper {

    private OfdXmlHelper() {
    }

    public static boolean isStartElement(XMLStreamReader2 parser, int event, String localName) {
        return event == XMLStreamConstants.START_ELEMENT && localName.equals(parser.getLocalName());
    }

    public static boolean isEndElement(XMLStreamReader2 parser, int event, String localName) {
        return event == XMLStreamConstants.END_ELEMENT && localName.equals(parser.getLocalName());
    }
}
