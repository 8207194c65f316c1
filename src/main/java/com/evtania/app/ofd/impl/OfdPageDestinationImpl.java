/*
 * Fills a destination from the attributes of a Dest start tag, then consumes events up to the
 * closing Dest tag so the caller continues after the element. Attributes absent from the tag leave
 * the numbers at 0 and fitType null, and unknown attributes are ignored.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdPageDestination;
import com.evtania.app.ofd.io.OfdXmlHelper;

import org.codehaus.stax2.XMLStreamReader2;

import javax.xml.stream.XMLStreamException;

/**
 * A Dest element: Type, PageID and the Left/Top/Right/Bottom/Zoom that the type uses.
 */
class OfdPageDestinationImpl implements OfdPageDestination {
    /**
     * The PageID attribute value as read; no conversion is applied.
     */
    private int pageIndex;
    private double left;
    private double top;
    private double right;
    private double bottom;
    private double zoom;
    private FitType fitType;

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            switch (parser.getAttributeName(i).getLocalPart()) {
                case "Type":
                    fitType = FitType.parse(parser.getAttributeValue(i));
                    break;
                case "PageID":
                    // These typed Stax2 reads throw an XMLStreamException when the value is not a
                    // number of the right kind.
                    pageIndex = parser.getAttributeAsInt(i);
                    break;
                case "Left":
                    left = parser.getAttributeAsDouble(i);
                    break;
                case "Top":
                    top = parser.getAttributeAsDouble(i);
                    break;
                case "Right":
                    right = parser.getAttributeAsDouble(i);
                    break;
                case "Bottom":
                    bottom = parser.getAttributeAsDouble(i);
                    break;
                case "Zoom":
                    zoom = parser.getAttributeAsDouble(i);
                    break;
                default:
                    break;
            }
        }
        // Child content is skipped; the loop stops once the closing Dest tag has been read.
        while (parser.hasNext()) {
            if (OfdXmlHelper.isEndElement(parser, parser.next(), "Dest")) {
                break;
            }
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public double getLeft() {
        return left;
    }

    @Override
    public double getTop() {
        return top;
    }

    @Override
    public double getRight() {
        return right;
    }

    @Override
    public double getBottom() {
        return bottom;
    }

    @Override
    public double getZoom() {
        return zoom;
    }

    @Override
    public FitType getFitType() {
        return fitType;
    }
}
