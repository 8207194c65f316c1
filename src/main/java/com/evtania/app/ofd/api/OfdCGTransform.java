/*
 * Maps a run of character codes, starting at a position, onto glyph indices.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdCGTransform extends OfdFileXmlParser {

    int getCodeCount();

    int getCodePosition();

    int getGlyphCount();

    int[] getGlyphs();
}
