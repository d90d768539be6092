/*
 * Reads a weak reference and returns null both for a null reference and for one whose referent has
 * been cleared.
 */
package com.zalnenor.android.min;

import java.lang.ref.WeakReference;

public class WeakReferenceUtil {
    public static <T> T deref(WeakReference<T> ref) {
        return ref == null ? null : ref.get();
    }
}
