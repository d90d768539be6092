package com.zalnenor.android;

/**
 * Hears how a standalone ad's view plays. Calls arrive on the main thread.
 */
public interface StandaloneAdPlaybackListener {
    /** The user opened the ad's click-through. */
    void onOpened();

    void onPlacementComplete();

    void onSkipped();

    /**
     * The view failed to play; the code is a FeedAdErrorCode.
     */
    void onError(FeedAdError error);
}
