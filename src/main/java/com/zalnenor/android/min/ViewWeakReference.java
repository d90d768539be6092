package com.zalnenor.android.min;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a View, so holding it does not keep the view alive. get() returns null once
 * the view is collected.
 */
public class ViewWeakReference extends WeakReference<View> {
    /**
     * Creates a new view weak reference.
     */
    public ViewWeakReference(View view) {
        super(view);
    }
}
