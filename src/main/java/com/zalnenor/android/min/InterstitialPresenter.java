package com.zalnenor.android.min;

import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.core.InterstitialAdActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What InterstitialAdActivity shows for a request id: the ad's view, whether it may be skipped
 * with the back key, who hears its playback, and who hears it close.
 */
public class InterstitialPresenter<T> {

    /**
     * Keyed by request id and shared across threads. ConcurrentHashMap rejects null keys and null
     * values.
     */
    public static final Map<String, InterstitialPresenter<?>> presenters = new ConcurrentHashMap<>();
    /**
     * Weak references, so a destroyed activity can still be collected while its id stays
     * registered.
     */
    public static final Map<String, WeakReference<InterstitialAdActivity>> activities = new ConcurrentHashMap<>();

    public final boolean allowSkip;
    public final InterstitialAdPlaybackListener playbackListener;
    public final StandaloneAdViewFactory viewFactory;
    /** true when the user backed out, false when the ad ended */
    public final EventSink<Boolean> onDismiss;

    public InterstitialPresenter(boolean allowSkip, InterstitialAdPlaybackListener playbackListener,
                                 StandaloneAdViewFactory viewFactory, EventSink<Boolean> onDismiss) {
        this.allowSkip = allowSkip;
        this.playbackListener = playbackListener;
        this.viewFactory = viewFactory;
        this.onDismiss = onDismiss;
    }
}
