/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package com.zalnenor.android.min;

public class EmptyMarker {}
