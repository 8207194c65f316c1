package com.evtania.app.ofd.api;

/**
 * A colour (FillColor, StrokeColor): its component values in the colour space, e.g. "255 0 0".
 */
public interface OfdColorObject {

    int[] getValue();
}
