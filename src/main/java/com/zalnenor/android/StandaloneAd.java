package com.zalnenor.android;

import android.app.Activity;
import android.view.View;

import com.zalnenor.android.min.StandaloneAdViewFactory;

/**
 * An ad for one placement, requested with FeedAd.requestStandaloneAd; its request listener hears
 * when it has loaded or failed, and createView makes the view that the host places.
 */
public final class StandaloneAd {

    public final String placementId;
    /** Set once the ad has loaded. */
    public volatile StandaloneAdViewFactory viewFactory;

    public StandaloneAd(String placementId) {
        this.placementId = placementId;
    }

    public View createView(Activity activity, StandaloneAdPlaybackListener listener) {
        // Needs the loaded factory: call only after the request listener's onAdLoaded, or
        // viewFactory is still null.
        return viewFactory.createStandaloneAdView(activity, listener);
    }
}
