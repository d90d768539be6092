package com.zalnenor.android.min;

/**
 * A yes/no test on a value.
 */
public interface Condition<T> {
    /**
     * True when the value passes. Each implementation decides how it treats null.
     */
    boolean test(T value);
}
