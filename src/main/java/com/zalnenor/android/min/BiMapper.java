/*
 * Two-argument function type redeclaring Function2's apply with the same signature.
 */
package com.zalnenor.android.min;

public interface BiMapper<T, U, R> extends Function2<T, U, R> {
    @Override
    R apply(T t, U u);
}
