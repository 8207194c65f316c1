package com.evtania.app.pdf.viewer;

import androidx.annotation.StringRes;

import com.evtania.app.pdf.viewer.page.util.FontProvider;

/**
 * Strings, fonts and the UI settings (MOSDKUIConfigs.*) kept between sessions.
 */
public interface RhPDFResourceApi {

    int getConfigInt(String key, int defaultValue);

    void putConfigInt(String key, int value);

    String getString(@StringRes int resId);

    FontProvider getFontProvider();
}
