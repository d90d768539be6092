/*
 * Keeps the process-wide SDK state in one eagerly built instance. It holds the registration, init
 * and failure flags, the holders that init fills, the set of requesting placements and the fan-out
 * to host listeners. Interstitial and standalone requests go through load, which hands them to the
 * running FeedAdService or reports an error on the main thread. A feed request and events made
 * before the service exists wait in pendingRequest and pendingEvents until FeedAdService.start
 * drains them. The provider's activity callbacks keep loadResult and playbackBlockers in step with
 * the resumed activity.
 */
package com.zalnenor.android.core;

import android.app.Activity;
import android.content.Context;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAdConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.ClientTokenHolder;
import com.zalnenor.android.min.Config;
import com.zalnenor.android.min.CustomParameterStore;
import com.zalnenor.android.min.EventSink;
import com.zalnenor.android.min.FailureError;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.NativeVideoView;
import com.zalnenor.android.min.SessionManager;
import com.zalnenor.android.min.StandaloneAdViewFactory;
import com.zalnenor.android.min.TcfConsentManager;
import com.zalnenor.android.min.Threads;
import com.zalnenor.proto.PlacementSource;

import java.lang.ref.WeakReference;

import java.util.Collection;
import java.util.Collections;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The one core object of the SDK: it holds the state that FeedAd, the request pipeline and the
 * player share. The content provider registers it and gives it the device info; FeedAd.init gives
 * it the client token, the session manager and the consent manager.
 */
public final class AdManager {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * These flags are written and read from different threads, so they are volatile.
     */
    public volatile boolean isProviderRegistered;
    public volatile boolean isInitialized;
    public volatile boolean serviceFailed;
    /** While any is present (an activity with preventPlayback, say), feed ads do not play. */
    public final Set<Object> playbackBlockers = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    public ClientTokenHolder clientToken;
    public volatile FeedAdService service;
    /** The FeedAdView that became visible before the service was ready. */
    public volatile WeakReference<NativeVideoView> pendingMainView;
    public Config config;
    /**
     * This holds a config built with no options until something replaces it.
     */
    public FeedAdConfig feedAdConfig = FeedAdConfig.newBuilder().build();

    public final Listeners listeners = new Listeners();
    public final CustomParameterStore customParameters = new CustomParameterStore();
    public final SessionHolder sessionHolder = new SessionHolder();
    public final ConsentHolder consentHolder = new ConsentHolder();

    /** Placements whose ad request is under way; a placement is throttled while it is requesting. */
    public final Set<String> requesting = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * The throttle is a live view of requesting, not a copy. A placement stops being throttled as
     * soon as its entry is removed, which happens on load, on error or in FeedAdService.stop.
     */
    public final RequestThrottle requestThrottle = requesting::contains;

    /**
     * Holds at most one waiting feed request, so a later set replaces an earlier one.
     * FeedAdService.start takes it with getAndSet(null), which means it is replayed only once.
     */
    public final AtomicReference<PendingRequest> pendingRequest = new AtomicReference<>();
    /**
     * FeedAdService.start drains this queue in FIFO order.
     */
    public final Queue<CustomEvent> pendingEvents = new ConcurrentLinkedQueue<>();

    /** The resumed activity's options; null while no activity is resumed. */
    public volatile LoadResult loadResult;

    public boolean isRequesting(String placementId) {
        return requesting.contains(placementId);
    }

    /** Ready once init has taken a valid client token. */
    public boolean isReady() {
        return isInitialized;
    }

    public LoadResult getLoadResult() {
        return loadResult;
    }

    /** Called by the provider's lifecycle callbacks when an activity resumes. */
    void onActivityResumed(Activity activity) {
        // getAnnotation works because FeedAdOptions has runtime retention. An activity without the
        // annotation gives null here, yet loadResult is still set.
        FeedAdOptions options = activity.getClass().getAnnotation(FeedAdOptions.class);
        loadResult = new LoadResult(options);
        if (options != null && options.preventPlayback()) {
            // The activity itself is the blocker key, so onActivityPaused removes exactly this
            // entry.
            playbackBlockers.add(activity);
        }
    }

    void onActivityPaused(Activity activity) {
        loadResult = null;
        // Removing an activity that never added itself leaves the set unchanged.
        playbackBlockers.remove(activity);
    }

    /** Runs once FeedAd.init has succeeded and consent is known (the provider queues it). */
    void startService(Context context) {
        // Once a service exists, later calls do nothing.
        if (service == null) {
            service = new FeedAdService(context, this);
            service.start();
        }
    }

    /**
     * Returns the ad at once, still empty. The success callback sets viewFactory before calling
     * onAdLoaded, so show works from inside that callback.
     */
    public InterstitialAd createInterstitialAd(Context context, String placementId, InterstitialAdRequestListener listener, RequestOptions options) {
        final InterstitialAd ad = new InterstitialAd(placementId);
        load(placementId, PlacementSource.PlacementSourceInterstitial, options, loaded -> {
            ad.viewFactory = loaded;
            listener.onAdLoaded(ad);
        }, error -> listener.onError(ad, error));
        return ad;
    }

    /**
     * This works like createInterstitialAd, and createView works once onAdLoaded has been called.
     */
    public StandaloneAd createStandaloneAd(Context context, String placementId, StandaloneAdRequestListener listener, RequestOptions options) {
        final StandaloneAd ad = new StandaloneAd(placementId);
        load(placementId, PlacementSource.PlacementSourceStandalone, options, loaded -> {
            ad.viewFactory = loaded;
            listener.onAdLoaded(ad);
        }, error -> listener.onError(ad, error));
        return ad;
    }

    private void load(String placementId, PlacementSource source, RequestOptions options,
                      EventSink<StandaloneAdViewFactory> onLoaded, EventSink<FeedAdError> onError) {
        // Reads the volatile field once, so the check and the call use the same instance.
        FeedAdService running = service;
        if (running == null || !running.running) {
            // Without a running service the failure still arrives asynchronously on the main
            // thread and carries the placement id, just like a failure that comes through the
            // service.
            Threads.runOnMainThread(() -> onError.send(new FeedAdErrorImpl(new FailureError("could not bind FeedAd service", null, placementId, ""))));
            return;
        }
        // The service reports FeedAdException, which is wrapped here into the public FeedAdError.
        running.load(placementId, source, options, onLoaded::send, error -> onError.send(new FeedAdErrorImpl(error)));
    }

    /**
     * This interface has a single method, so requesting::contains can implement it.
     */
    public interface RequestThrottle {
        boolean isThrottled(String placementId);
    }

    /**
     * These holders are shared by reference, so code that keeps the holder sees a manager that is
     * set later.
     */
    public static final class SessionHolder {
        public volatile SessionManager sessionManager;
    }

    public static final class ConsentHolder {
        public volatile TcfConsentManager consentManager;
        /** Work that waits for init; FeedAd.init hands it to the consent manager. */
        public final Collection<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Wrapping the annotation gives a resumed activity without FeedAdOptions a non-null result
     * with null options. That is distinct from loadResult being null, which means no activity is
     * resumed.
     */
    public static final class LoadResult {
        public final FeedAdOptions options;

        public LoadResult(FeedAdOptions options) {
            this.options = options;
        }
    }

    /**
     * Options may be null; FeedAdService.requestAd then uses defaults.
     */
    public static final class PendingRequest {
        public final String placementId;
        public final RequestOptions options;

        public PendingRequest(String placementId, RequestOptions options) {
            this.placementId = placementId;
            this.options = options;
        }
    }

    /** Hands every call to the registered listeners, on the main thread. */
    public final class Listeners implements FeedAdListener {
        /**
         * With copy-on-write, listeners can be added or removed during a dispatch, and each loop
         * sees the set as it was when the loop began.
         */
        public final Set<FeedAdListener> registered = new CopyOnWriteArraySet<>();

        @Override
        public void onAdLoaded(final String placementId) {
            // The placement is cleared on the caller's thread before dispatch, so it is
            // unthrottled even before any listener runs.
            requesting.remove(placementId);
            Threads.runOnMainThread(() -> {
                for (FeedAdListener listener : registered) {
                    listener.onAdLoaded(placementId);
                }
            });
        }

        @Override
        public void onOpened(final String placementId) {
            // Opening and completion leave requesting untouched; only a load or an error ends a
            // request here.
            Threads.runOnMainThread(() -> {
                for (FeedAdListener listener : registered) {
                    listener.onOpened(placementId);
                }
            });
        }

        @Override
        public void onPlacementComplete(final String placementId) {
            Threads.runOnMainThread(() -> {
                for (FeedAdListener listener : registered) {
                    listener.onPlacementComplete(placementId);
                }
            });
        }

        @Override
        public void onError(final String placementId, final FeedAdError error) {
            // Errors without a placement skip the cleanup. The check also avoids the
            // NullPointerException that a set backed by ConcurrentHashMap throws for a null key.
            if (placementId != null) {
                requesting.remove(placementId);
            }
            Threads.runOnMainThread(() -> {
                for (FeedAdListener listener : registered) {
                    listener.onError(placementId, error);
                }
            });
        }
    }
}
