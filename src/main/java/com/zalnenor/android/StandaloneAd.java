package com.zalnenor.android;

/**
 * An ad for one placement, requested with FeedAd.requestStandaloneAd; its request listener hears when
 * it has loaded or failed.
 */
public final class StandaloneAd {

    public final String placementId;
    /** The loaded ad (a com.zalnenor.android.min.LoadedAd), once loaded. */
    public volatile Object loadedAd;

    public StandaloneAd(String placementId) {
        this.placementId = placementId;
    }
}
