package com.zalnenor.android;

/**
 * Hears how the request of a StandaloneAd ends. Calls arrive on the main thread.
 */
public interface StandaloneAdRequestListener {
    /**
     * viewFactory is already set, so createView may be called from here.
     */
    void onAdLoaded(StandaloneAd ad);

    void onError(StandaloneAd ad, FeedAdError error);
}
