package com.zalnenor.android.min;

/**
 * A label with an enabled flag.
 */
public interface Describable {
    /**
     * AdTag's error info and the consent string are of this type.
     */
    boolean isEnabled();

    String getLabel();
}
