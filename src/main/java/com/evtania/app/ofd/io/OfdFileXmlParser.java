package com.evtania.app.ofd.io;

import org.codehaus.stax2.XMLStreamReader2;

import javax.xml.stream.XMLStreamException;

/**
 * An OFD model part read from its XML element: parse starts on the element's start tag and
 * consumes events up to and including its end tag.
 */
public interface OfdFileXmlParser {

    void parse(XMLStreamReader2 parser) throws XMLStreamException;
}
