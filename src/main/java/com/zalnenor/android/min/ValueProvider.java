package com.zalnenor.android.min;

/**
 * Supplies a value on demand.
 */
public interface ValueProvider<T> {
    /**
     * Called each time a value is needed; results may differ between calls.
     */
    T get();
}
