package com.evtania.app.pdf.viewer.api;

/**
 * The assistive touch button, which asks the host app for its menu.
 */
public interface AssistiveButtonApi {
}
