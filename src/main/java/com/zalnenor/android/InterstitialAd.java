package com.zalnenor.android;

import android.content.Context;
import android.content.Intent;

import com.zalnenor.android.core.InterstitialAdActivity;
import com.zalnenor.android.min.FullScreenAdChecks;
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

    /** Shows the loaded ad; the back key closes a skippable one (a cancel), and its player is released once it is dismissed. */
    public void show(Context context, InterstitialAdPlaybackListener listener) {
        // viewFactory must already be set, so call show only after the request listener's
        // onAdLoaded.
        final String requestId = viewFactory.requestId;
        // The activity finds its presenter by requestId, so the presenter is registered before the
        // activity starts.
        InterstitialPresenter.presenters.put(requestId, new InterstitialPresenter<>(FullScreenAdChecks.isFullScreen(viewFactory.ad),
                listener, viewFactory, canceled -> {
                    // On dismissal, whether canceled or not, the entry is removed and the player
                    // released.
                    InterstitialPresenter.presenters.remove(requestId);
                    viewFactory.release();
                }));
        // NEW_TASK lets any Context start the ad activity, not only an Activity.
        context.startActivity(new Intent(context, InterstitialAdActivity.class).putExtra("requestId", requestId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
