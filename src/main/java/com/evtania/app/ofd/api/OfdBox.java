package com.evtania.app.ofd.api;

/**
 * A rectangle in millimetres, written in OFD as "x y width height".
 */
public interface OfdBox {

    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
