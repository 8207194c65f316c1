/*
 * Fills one annotation from its Annot element. Attributes are read first, while the cursor is on
 * the start tag. Child events are then scanned until the Annot end tag, and an Appearance child is
 * handed to its own parser. The getters return the stored values.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdAnnotation;
import com.evtania.app.ofd.api.OfdAnnotationAppearance;
import com.evtania.app.ofd.api.OfdBox;
import com.evtania.app.ofd.io.OfdXmlHelper;
import org.codehaus.stax2.XMLStreamReader2;
import javax.xml.stream.XMLStreamException;

public class OfdAnnotationImpl implements OfdAnnotation {
    private int annotationId;
    private Type type;
    private String subtype;
    /**
     * Visible defaults to true when the attribute is absent; the other flags default to false and
     * the strings to null.
     */
    private boolean visible = true;
    private String creator;
    private boolean noRotate;
    private boolean noZoom;
    private boolean print;
    private boolean readOnly;
    private String remark;
    private String lastModDate;
    private OfdBox boundary;
    private OfdAnnotationAppearance appearance;

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public boolean isNoRotate() {
        return noRotate;
    }

    @Override
    public String getSubtype() {
        return subtype;
    }

    @Override
    public boolean isPrint() {
        return print;
    }

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // Each attribute is dispatched by local name, so a namespace prefix does not matter.
        // Unknown names are skipped, and a repeated name overwrites the earlier value.
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            switch (parser.getAttributeName(i).getLocalPart()) {
                case "ID":
                    // The typed getters convert the attribute text; a value that does not convert
                    // throws an XMLStreamException out of parse.
                    annotationId = parser.getAttributeAsInt(i);
                    break;
                case "Type":
                    // An unrecognised type string stores null.
                    type = Type.parse(parser.getAttributeValue(i));
                    break;
                case "Subtype":
                    subtype = parser.getAttributeValue(i);
                    break;
                case "Visible":
                    // Stax2 boolean conversion follows XML Schema lexical rules, so true, false, 1
                    // and 0 are accepted.
                    visible = parser.getAttributeAsBoolean(i);
                    break;
                case "Creator":
                    creator = parser.getAttributeValue(i);
                    break;
                case "NoRotate":
                    noRotate = parser.getAttributeAsBoolean(i);
                    break;
                case "NoZoom":
                    noZoom = parser.getAttributeAsBoolean(i);
                    break;
                case "Print":
                    print = parser.getAttributeAsBoolean(i);
                    break;
                case "ReadOnly":
                    readOnly = parser.getAttributeAsBoolean(i);
                    break;
                case "Remark":
                    remark = parser.getAttributeValue(i);
                    break;
                case "LastModDate":
                    lastModDate = parser.getAttributeValue(i);
                    break;
                case "Boundary":
                    boundary = OfdBoxImpl.parse(parser.getAttributeValue(i));
                    break;
                default:
                    break;
            }
        }

        // If no Annot end tag arrives, the loop runs to the end of the stream.
        while (parser.hasNext()) {
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "Appearance")) {
                // Each Appearance child replaces the previous one, so only the last is kept.
                appearance = new OfdAnnotationAppearanceImpl();
                appearance.parse(parser);
            } else if (OfdXmlHelper.isEndElement(parser, event, "Annot")) {
                break;
            }
        }

    }

    @Override
    public OfdBox getBoundary() {
        return boundary;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getId() {
        // The ID attribute stored in annotationId serves as the OfdObject identifier; it is 0 when
        // the attribute is absent.
        return annotationId;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isNoZoom() {
        return noZoom;
    }

    @Override
    public String getLastModDate() {
        return lastModDate;
    }

    @Override
    public OfdAnnotationAppearance getAppearance() {
        return appearance;
    }
}
