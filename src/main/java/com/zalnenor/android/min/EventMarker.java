/*
 * Empty marker interface; implementing it only tags a type and adds no methods.
 */
package com.zalnenor.android.min;

public interface EventMarker {
}
