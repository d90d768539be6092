package com.zalnenor.android;

/**
 * Hears how the request of a InterstitialAd ends. Calls arrive on the main thread.
 */
public interface InterstitialAdRequestListener {
    /**
     * viewFactory is set before this call, so show may be called from here.
     */
    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, FeedAdError error);
}
