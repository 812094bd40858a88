package com.evtario.imt.util;

import java.util.Locale;

/**
 * Reads a file size as a deep link gives it: a number of bytes, optionally with a unit such as
 * "KB", "M" or "1.5GB".
 */
public class FileSizeParser {

    /** The size in bytes, or -1 when the text is empty or not a size. */
    public static long parseSize(String size) {
        if (size == null || size.trim().isEmpty()) {
            return -1;
        }
        String text = size.trim().toUpperCase(Locale.ROOT);
        if (text.endsWith("B")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        long unit = 1;
        if (!text.isEmpty()) {
            int power = "KMGT".indexOf(text.charAt(text.length() - 1)) + 1;
            if (power > 0) {
                unit = 1L << (10 * power);
                text = text.substring(0, text.length() - 1).trim();
            }
        }
        try {
            return (long) (Double.parseDouble(text) * unit);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
