/*
 * Holds a shared zero constant, DEFAULT_VALUE.
 */
package com.zalnenor.android.min;

public final class DefaultValues {
    public static final int DEFAULT_VALUE = 0;
}
