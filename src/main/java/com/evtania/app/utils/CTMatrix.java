package com.evtania.app.utils;

/**
 * An OFD transformation matrix "a b c d e f" as the 3x3 matrix {{a, b, 0}, {c, d, 0}, {e, f, 1}}.
 */
public final class CTMatrix {

    private CTMatrix() {
    }

    /**
     * Null when the text doesn't hold six numbers.
     */
    public static double[][] parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("\\s+");
        if (parts.length != 6) {
            return null;
        }
        double[] v = new double[6];
        try {
            for (int i = 0; i < 6; i++) {
                v[i] = Double.parseDouble(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new double[][]{{v[0], v[1], 0}, {v[2], v[3], 0}, {v[4], v[5], 1}};
    }
}
