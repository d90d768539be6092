/*
 * Shows a full-screen interstitial ad for a presenter that was put in the static
 * InterstitialPresenter.presenters map under the intent's "requestId" extra, so that presenter
 * must be registered before the activity starts. onCreate locks the screen to its current rotation
 * and registers the activity weakly in InterstitialPresenter.activities. It then adds the
 * presenter's standalone ad view, with this activity as that view's playback listener. Error,
 * completion and skip callbacks finish the activity and are passed on to the presenter's
 * InterstitialAdPlaybackListener. onDestroy unregisters the activity, sends the canceled flag
 * through onDismiss and restores the orientation that was requested before the lock.
 */
package com.zalnenor.android.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.R;
import com.zalnenor.android.StandaloneAdPlaybackListener;
import com.zalnenor.android.min.InterstitialPresenter;

import java.lang.ref.WeakReference;

@FeedAdOptions(preventPlayback = true)
public class InterstitialAdActivity extends AppCompatActivity implements StandaloneAdPlaybackListener {
    /**
     * Set only when a back press is accepted; onDestroy passes it to the presenter's onDismiss, so
     * false covers completion, skip, error and any other finish.
     */
    public boolean canceled;
    public InterstitialAdPlaybackListener listener;
    /**
     * Requested orientation from before the lock in onCreate; onDestroy restores it.
     */
    public int originalOrientation;
    public InterstitialPresenter<?> presenter;
    public String requestId;

    @Override
    public void onBackPressed() {
        InterstitialPresenter<?> interstitialPresenter = this.presenter;
        // While the presenter forbids skipping, back is swallowed completely; with no presenter,
        // because the activity is already finishing, back behaves normally.
        if (interstitialPresenter != null && !interstitialPresenter.allowSkip) {
            return;
        }
        // Set before super.onBackPressed finishes the activity, so the later onDestroy reports the
        // dismissal as canceled.
        this.canceled = true;
        InterstitialAdPlaybackListener interstitialAdPlaybackListener = this.listener;
        if (interstitialAdPlaybackListener != null) {
            interstitialAdPlaybackListener.onCanceled();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        int rotation;
        super.onCreate(bundle);
        this.canceled = false;
        // Read before the lock below so the app's own setting can be put back in onDestroy.
        int requestedOrientation = getRequestedOrientation();
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        // lock the current display orientation while the ad is shown
        try {
            // Each rotation maps to the fixed orientation that keeps it, e.g. ROTATION_270 to
            // reverse landscape; any exception is swallowed so the ad still shows, just unlocked.
            switch (rotation) {
                case Surface.ROTATION_0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        } catch (Exception unused) {
        }
        this.originalOrientation = requestedOrientation;
        String requestId = getIntent().getStringExtra("requestId");
        this.requestId = requestId;
        // A missing extra means the activity was not launched through a presenter; onDestroy still
        // runs, but with no request ID or presenter it skips unregistering and onDismiss.
        if (requestId == null) {
            Log.w("InterstitialAdActivity", "no request ID found. Do not start this activity manually.");
            finish();
            return;
        }
        InterstitialPresenter<?> interstitialPresenter = InterstitialPresenter.presenters.get(requestId);
        this.presenter = interstitialPresenter;
        // Same for an unknown ID: onDestroy then removes a map entry that was never added and
        // sends no dismissal.
        if (interstitialPresenter == null) {
            Log.w("InterstitialAdActivity", "no presenter found for request ID " + this.requestId + ". Do not start this activity manually.");
            finish();
            return;
        }
        this.listener = interstitialPresenter.playbackListener;
        // Held weakly so the static map cannot keep a finished activity alive; onDestroy removes
        // the entry.
        InterstitialPresenter.activities.put(this.requestId, new WeakReference<>(this));
        setContentView(R.layout.feedad_interstitial_dialog);
        FrameLayout frameLayout = findViewById(R.id.ad_container);
        // The activity itself is the view's playback listener, so the callbacks below receive that
        // view's events.
        View adView = this.presenter.viewFactory.createStandaloneAdView(this, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        frameLayout.addView(adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.requestId != null) {
            InterstitialPresenter.activities.remove(this.requestId);
        }
        InterstitialPresenter<?> interstitialPresenter = this.presenter;
        if (interstitialPresenter != null) {
            interstitialPresenter.onDismiss.send(this.canceled);
        }
        try {
            setRequestedOrientation(this.originalOrientation);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onError(FeedAdError feedAdError) {
        // finish only schedules destruction, so the listener hears the error before onDestroy
        // sends onDismiss.
        finish();
        InterstitialAdPlaybackListener interstitialAdPlaybackListener = this.listener;
        if (interstitialAdPlaybackListener != null) {
            interstitialAdPlaybackListener.onError(feedAdError);
        }
    }

    @Override
    public void onOpened() {
        // Unlike the other callbacks here, opening passes the event on without finishing the
        // activity.
        InterstitialAdPlaybackListener interstitialAdPlaybackListener = this.listener;
        if (interstitialAdPlaybackListener != null) {
            interstitialAdPlaybackListener.onOpened();
        }
    }

    @Override
    public void onPlacementComplete() {
        // Same order as onError: finish first, then pass the event on.
        finish();
        InterstitialAdPlaybackListener interstitialAdPlaybackListener = this.listener;
        if (interstitialAdPlaybackListener != null) {
            interstitialAdPlaybackListener.onPlacementComplete();
        }
    }

    @Override
    public void onSkipped() {
        finish();
        InterstitialAdPlaybackListener interstitialAdPlaybackListener = this.listener;
        if (interstitialAdPlaybackListener != null) {
            interstitialAdPlaybackListener.onSkipped();
        }
    }
}
