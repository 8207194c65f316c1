package com.evtania.app.pdf.viewer.api;

/**
 * The reader settings panel.
 */
public interface PreferencesApi {
}
