package com.zalnenor.android;

/**
 * Hears how an interstitial ad plays. Calls arrive on the main thread.
 */
public interface InterstitialAdPlaybackListener {
    void onOpened();

    void onPlacementComplete();

    void onSkipped();

    /** The user closed the ad with the back key. */
    void onCanceled();

    /**
     * Playback failed; the error carries a FeedAdErrorCode.
     */
    void onError(FeedAdError error);
}
