package com.evtania.app.pdf.viewer;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/**
 * The reader's colours and the title it shows.
 */
public interface RhPDFThemeApi {

    /**
     * changed: a panel's title stands in for the document's.
     */
    void setToolbarTitle(String title, boolean changed);

    @ColorRes
    int getPrimaryColor();

    @ColorRes
    int getPrimaryDarkColor();

    @ColorRes
    int getPrimaryControlColor();

    @ColorInt
    int getNormalTextColor();

    @ColorInt
    int getDisabledTextColor();
}
