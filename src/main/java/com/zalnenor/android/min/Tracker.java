package com.zalnenor.android.min;

/**
 * A creative's UniversalAdId: the id registry and the id.
 */
public class Tracker {
    public final String registry;
    public final String value;

    /**
     * Both values are stored as given, with no check.
     */
    public Tracker(final String registry, final String value) {
        this.registry = registry;
        this.value = value;
    }
}
