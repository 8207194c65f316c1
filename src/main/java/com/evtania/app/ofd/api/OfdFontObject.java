/*
 * Font resource: names, style flags, a settable weight, a backing file and format, the codes and
 * characters it covers, whether it is embedded, and a substitute character.
 */
package com.evtania.app.ofd.api;

import java.io.File;

public interface OfdFontObject extends OfdResource {

    String getPostScriptName();

    String getFamilyName();

    String getFontName();

    boolean isSerif();

    boolean isFixedWidth();

    boolean isBold();

    File getFile();

    String getFormat();

    Integer[] getCharCodes();

    char[] getChars();

    boolean isEmbedded();

    boolean isItalic();

    void setWeight(Integer weight);

    void setSubstituteChar(char substituteChar);

}
