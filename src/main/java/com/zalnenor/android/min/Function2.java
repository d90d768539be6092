package com.zalnenor.android.min;

/**
 * Function of two arguments.
 */
public interface Function2<T, U, R> {
    R apply(T t, U u);
}
