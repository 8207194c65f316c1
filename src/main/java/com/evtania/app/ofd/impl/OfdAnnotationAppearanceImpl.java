/*
 * Parses an annotation's Appearance element. The Boundary attribute becomes a box, and each
 * PathObject child is parsed and appended in document order until the Appearance end tag.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdAnnotationAppearance;
import com.evtania.app.ofd.api.OfdBox;
import com.evtania.app.ofd.api.OfdPathObject;
import com.evtania.app.ofd.io.OfdXmlHelper;
import org.codehaus.stax2.XMLStreamReader2;
import javax.xml.stream.XMLStreamException;

public class OfdAnnotationAppearanceImpl implements OfdAnnotationAppearance {
    private OfdBox boundary;
    private OfdPathObject[] pathObjects;

    @Override
    public OfdBox getBoundary() {
        return boundary;
    }

    @Override
    public OfdPathObject[] getPathObjects() {
        return pathObjects;
    }

    /**
     * Grows the array by one on each call: with two paths stored, a length-three copy gets the new
     * one at index 2. The array stays null, not empty, until the first add, so getPathObjects may
     * return null.
     */
    private void addPathObject(OfdPathObject pathObject) {
        if (pathObjects == null) {
            pathObjects = new OfdPathObject[]{pathObject};
            return;
        }
        OfdPathObject[] array = new OfdPathObject[pathObjects.length + 1];
        System.arraycopy(pathObjects, 0, array, 0, pathObjects.length);
        array[pathObjects.length] = pathObject;
        pathObjects = array;
    }

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // Attributes are matched by local name while the cursor is on the start tag; other
        // attributes are ignored.
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            if ("Boundary".equals(parser.getAttributeName(i).getLocalPart())) {
                boundary = OfdBoxImpl.parse(parser.getAttributeValue(i));
            }
        }
        while (parser.hasNext()) {
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "PathObject")) {
                OfdPathObjectImpl pathObject = new OfdPathObjectImpl();
                pathObject.parse(parser);
                addPathObject(pathObject);
            } else if (OfdXmlHelper.isEndElement(parser, event, "Appearance")) {
                break;
            }
        }
    }
}
