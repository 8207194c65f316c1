/*
 * Reads a CGTransform element. The CodeCount, CodePosition and GlyphCount attributes are read as
 * integers. The text of a Glyphs child is then read as a list of glyph indices, and reading stops
 * at the CGTransform end tag.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdCGTransform;
import com.evtania.app.ofd.io.OfdXmlHelper;
import org.codehaus.stax2.XMLStreamReader2;
import com.evtania.app.utils.StringUtils;
import javax.xml.stream.XMLStreamException;

public class OfdCGTransformImpl implements OfdCGTransform {
    private int codeCount;
    private int codePosition;
    private int glyphCount;
    private int[] glyphs;

    /**
     * Package-private, so only classes in this package create instances.
     */
    OfdCGTransformImpl() {
    }

    @Override
    public int getCodeCount() {
        return codeCount;
    }

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // The counts default to 0 when their attributes are absent; a non-integer value throws
        // from the typed getter.
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            switch (parser.getAttributeName(i).getLocalPart()) {
                case "CodeCount":
                    codeCount = parser.getAttributeAsInt(i);
                    break;
                case "CodePosition":
                    codePosition = parser.getAttributeAsInt(i);
                    break;
                case "GlyphCount":
                    glyphCount = parser.getAttributeAsInt(i);
                    break;
                default:
                    break;
            }
        }

        while (parser.hasNext()) {
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "Glyphs")) {
                // getElementText collects the text and leaves the cursor on the Glyphs end tag, so
                // the loop continues from there.
                String text = parser.getElementText();
                if (text != null) {
                    int[] ints = StringUtils.toInteger(text);
                    // An empty result leaves glyphs unchanged, which is null if no earlier Glyphs
                    // element gave values, so callers must handle null.
                    if (ints.length > 0) {
                        glyphs = ints;
                    }
                }
            } else if (OfdXmlHelper.isEndElement(parser, event, "CGTransform")) {
                break;
            }
        }

    }

    @Override
    public int getGlyphCount() {
        return glyphCount;
    }

    @Override
    public int getCodePosition() {
        return codePosition;
    }

    @Override
    public int[] getGlyphs() {
        return glyphs;
    }
}
