package com.zalnenor.android.min;

/**
 * A simple enum with three states, including an explicit "maybe".
 */
public enum TriState {
    /**
     * The "YES (TRUE)" state.
     */
    YES,

    /**
     * The "NO (FALSE)" state.
     */
    NO,

    /**
     * The "MAYBE" state.
     */
    MAYBE
}
