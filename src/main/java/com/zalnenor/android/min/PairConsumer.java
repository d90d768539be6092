/*
 * Callback that accepts two values of separate types and returns nothing.
 */
package com.zalnenor.android.min;

public interface PairConsumer<T, U> {

    void accept(T first, U second);
}
