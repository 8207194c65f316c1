package com.evtania.app.utils;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for a string that holds something besides blanks.
     */
    public static boolean validString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The whole numbers in a blank-separated list such as "1 2 3"; items that are no number are
     * skipped.
     */
    public static int[] toInteger(String text) {
        List<Integer> values = new ArrayList<>();
        for (String part : text.trim().split("\\s+")) {
            try {
                values.add(Integer.parseInt(part));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
