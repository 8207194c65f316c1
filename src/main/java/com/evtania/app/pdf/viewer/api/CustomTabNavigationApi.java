package com.evtania.app.pdf.viewer.api;

/**
 * The host app's navigation bar of tabs.
 */
public interface CustomTabNavigationApi {

    void populateTabs();
}
