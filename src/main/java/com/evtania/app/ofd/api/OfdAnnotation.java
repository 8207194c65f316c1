/*
 * Read-only view of one page annotation. It gives its identifier and boundary through OfdObject,
 * its kind and subtype, and display flags for visibility, rotation, zoom, printing and read-only.
 * It also gives the creator, remark, modification date and drawn appearance, all filled from XML
 * through the parser contract.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdAnnotation extends OfdObject, OfdFileXmlParser {

    Type getType();

    String getSubtype();

    boolean isVisible();

    String getCreator();

    boolean isNoRotate();

    boolean isNoZoom();

    boolean isPrint();

    boolean isReadOnly();

    String getRemark();

    String getLastModDate();

    OfdAnnotationAppearance getAppearance();

    enum Type {

        LINK,
        PATH,
        HIGHLIGHT,
        STAMP,
        WATERMARK;

        /**
         * Matching is case-sensitive on capitalised names such as Link; any other value, null
         * included, yields null.
         */
        public static Type parse(String val) {
            if ("Link".equals(val)) {
                return LINK;
            }
            if ("Path".equals(val)) {
                return PATH;
            }
            if ("Highlight".equals(val)) {
                return HIGHLIGHT;
            }
            if ("Stamp".equals(val)) {
                return STAMP;
            }
            if ("Watermark".equals(val)) {
                return WATERMARK;
            }
            return null;
        }
    }

}
