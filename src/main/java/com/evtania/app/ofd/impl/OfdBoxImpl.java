/*
 * An immutable box whose only factory parses the whitespace-separated "x y width height" text of
 * an attribute. For missing or malformed text the factory returns null instead of throwing.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdBox;

class OfdBoxImpl implements OfdBox {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    private OfdBoxImpl(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads "x y width height"; null when the text is missing or holds fewer than four numbers.
     */
    static OfdBox parse(String value) {
        if (value == null) {
            return null;
        }
        // Trimming and splitting on runs of whitespace turns " 0  0 210 297" into four parts. An
        // empty string leaves a single empty part, which the length check rejects.
        String[] parts = value.trim().split("\\s+");
        if (parts.length < 4) {
            return null;
        }
        try {
            // Parts after the fourth are ignored; any non-numeric part among the first four gives
            // null through the catch.
            return new OfdBoxImpl(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                    Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }
}
