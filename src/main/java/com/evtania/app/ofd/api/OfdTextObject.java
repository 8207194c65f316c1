/*
 * Text drawn on a page: transform matrix, fill and stroke colours and flags, a font referenced by
 * number, size, weight, style, baseline, clips, encoded text and a code-to-glyph transform.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdTextObject extends OfdObject, OfdFileXmlParser {

    double[][] getMatrix();

    OfdColorObject getFillColor();

    OfdColorObject getStrokeColor();

    int getWeight();

    boolean isBold();

    boolean isItalic();

    double getTextSize();

    OfdTextCode getTextCode();

    OfdClips getClips();

    int getFont();

    double getBaseline();

    boolean isFill();

    boolean isStroke();

    Float getLineWidth();

    Float getMiterLimit();

    int getGlyphCount();

    OfdCGTransform getCgTransform();

    int getCodeCount();

    char[] getChars();

}
