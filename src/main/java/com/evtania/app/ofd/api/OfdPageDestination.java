/*
 * Target view for a go-to action: the page index, the left, top, right and bottom edges, a zoom
 * factor and how the view fits.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdPageDestination extends OfdFileXmlParser {

    int getPageIndex();

    double getLeft();

    double getTop();

    double getRight();

    double getBottom();

    double getZoom();

    FitType getFitType();

    enum FitType {
        XYZ,
        FIT,
        FIT_HORIZONTAL,
        FIT_VERTICAL,
        FIT_R;

        /**
         * Case-sensitive: XYZ, Fit, FitH, FitV and FitR map to their constants, and any other
         * string or null returns null.
         */
        public static FitType parse(String typeStr) {
            if ("XYZ".equals(typeStr)) {
                return XYZ;
            }
            if ("Fit".equals(typeStr)) {
                return FIT;
            }
            if ("FitH".equals(typeStr)) {
                return FIT_HORIZONTAL;
            }
            if ("FitV".equals(typeStr)) {
                return FIT_VERTICAL;
            }
            if ("FitR".equals(typeStr)) {
                return FIT_R;
            }
            return null;
        }
    }
}
