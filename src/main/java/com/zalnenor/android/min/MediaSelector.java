/*
 * Declares an empty marker interface that MediaFilePicker implements.
 */
package com.zalnenor.android.min;

public interface MediaSelector {
}
