package com.zalnenor.android;

import android.content.Context;
import android.content.Intent;

import com.zalnenor.android.core.InterstitialAdActivity;
import com.zalnenor.android.min.InterstitialPresenter;
import com.zalnenor.android.min.StandaloneAdViewFactory;

/**
 * An ad for one placement, requested with FeedAd.requestInterstitialAd; its request listener hears
 * when it has loaded or failed, and show plays it full screen in InterstitialAdActivity.
 */
public final class InterstitialAd {

    public final String placementId;
    /** Set once the ad has loaded. */
    public volatile StandaloneAdViewFactory viewFactory;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /** Shows the loaded ad; the back key closes it (a cancel). */
    public void show(Context context, InterstitialAdPlaybackListener listener) {
        final String requestId = viewFactory.requestId;
        InterstitialPresenter.presenters.put(requestId, new InterstitialPresenter<>(true, listener, viewFactory,
                canceled -> InterstitialPresenter.presenters.remove(requestId)));
        context.startActivity(new Intent(context, InterstitialAdActivity.class).putExtra("requestId", requestId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
