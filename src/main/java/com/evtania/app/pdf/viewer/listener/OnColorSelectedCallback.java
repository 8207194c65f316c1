package com.evtania.app.pdf.viewer.listener;

/**
 * A colour of the pen palette was picked: its palette index.
 */
public interface OnColorSelectedCallback {

    void onColorSelected(int index);
}
