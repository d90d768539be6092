/*
 * Every flag bit must be set, so has(6, 2) is true but has(4, 6) is false.
 */
package com.zalnenor.android.min;

/**
 * Bit flag tests.
 */
public final class BitFlags {
    private BitFlags() {
    }

    public static boolean has(final int value, final int flag) {
        return (value & flag) == flag;
    }
}
