package com.zalnenor.android.min;

/**
 * Shared ad state of the feed views, idle until bound to a playing ad's state.
 */
public class IdleStateHolder extends BindableValue<AdState> {
    /**
     * Static and mutable. Nothing in this class assigns it, so it is null until something sets it.
     */
    public static IdleStateHolder instance;

    public IdleStateHolder() {
        super(new PlaybackState(LoadState.IDLE, false));
    }
}
