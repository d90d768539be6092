package com.zalnenor.android.min;

/**
 * Load state of an ad; BehaviourPolicy switches on the ordinals, so the order is fixed.
 */
public enum LoadState {
    /**
     * Add new states only at the end, since reordering shifts the ordinals.
     */
    IDLE,
    LOADING,
    WAITING,
    PLAYING
}
