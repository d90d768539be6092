package com.zendelia.visx.sdk.util;

/**
 * Small conversions used across the SDK.
 */
public final class Util {

    /**
     * @return the number in the string, or 0 for a null, empty or non-numeric string
     */
    public static int toInt(final String value) {
        try {
            // Surrounding spaces are allowed, so " 42 " gives 42. "4.2" and the overflowing
            // "3000000000" give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
