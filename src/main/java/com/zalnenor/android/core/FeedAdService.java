/*
 * Runs the feed's playback pipeline. The constructor wires the tracking request queue, the macro
 * URL mapper, the shared state holders and the player around the main view. start then replays
 * what AdManager queued earlier. requestAd keeps a single RequestDelegate and tears down the
 * previous ad before each new feed request. load runs interstitial and standalone requests as
 * separate tasks that leave the feed state alone. Errors from both paths are queued as an
 * AdErrorEvent and forwarded to AdManager's listeners. Session id and consent are read again from
 * AdManager's holders on each call.
 */
package com.zalnenor.android.core;

import android.content.Context;

import com.zalnenor.android.AdRequestOptions;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.min.AdCache;
import com.zalnenor.android.min.AdErrorEvent;
import com.zalnenor.android.min.BaseAdRequestFactory;
import com.zalnenor.android.min.AdRequestTask;
import com.zalnenor.android.min.AdState;
import com.zalnenor.android.min.BehaviourPolicy;
import com.zalnenor.android.min.ConsentInfo;
import com.zalnenor.android.min.CustomNativeEvent;
import com.zalnenor.android.min.DefaultVolume;
import com.zalnenor.android.min.Describable;
import com.zalnenor.android.min.EventSink;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdException;
import com.zalnenor.android.min.FeedAdPlaybackController;
import com.zalnenor.android.min.FlagState;
import com.zalnenor.android.min.HttpExecutor;
import com.zalnenor.android.min.HttpMethod;
import com.zalnenor.android.min.IdleStateHolder;
import com.zalnenor.android.min.InstallEvent;
import com.zalnenor.android.min.InstallTracker;
import com.zalnenor.android.min.InstallVersionStore;
import com.zalnenor.android.min.LoadState;
import com.zalnenor.android.min.MacroUrlBuilder;
import com.zalnenor.android.min.MainViewTracker;
import com.zalnenor.android.min.Mapper;
import com.zalnenor.android.min.MediaFilePicker;
import com.zalnenor.android.min.MediaRendererFactory;
import com.zalnenor.android.min.NativeAdTag;
import com.zalnenor.android.min.NativeVideoView;
import com.zalnenor.android.min.ObservableValue;
import com.zalnenor.android.min.Optionals;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.ReleasedStateHolder;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.RequestQueue;
import com.zalnenor.android.min.Session;
import com.zalnenor.android.min.StandaloneAdViewFactory;
import com.zalnenor.android.min.SurfaceTextureHolder;
import com.zalnenor.android.min.TcfConsentManager;
import com.zalnenor.android.min.Threads;
import com.zalnenor.android.min.TriState;
import com.zalnenor.android.min.UriBuilder;
import com.zalnenor.android.min.VastParserFactory;
import com.zalnenor.android.min.VerificationSessionFactory;
import com.zalnenor.android.min.PlacementView;
import com.zalnenor.android.min.ZeroPairState;
import com.zalnenor.proto.PlacementSource;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.UUID;

/**
 * Serves the feed: one ad request at a time through the request pipeline, the player that the
 * main FeedAdView shows, and the queue of native events. AdManager creates and starts it once
 * consent is known; it then replays the request and the events made before.
 */
public class FeedAdService {

    /**
     * start sets running; AdManager.load refuses to hand work over until then.
     */
    public volatile boolean running;
    public volatile boolean ready;
    /**
     * This is the current feed request. It is null before the first requestAd and after stop.
     */
    public volatile RequestDelegate requestDelegate;
    /** The state of the current ad; the feed views show it. */
    public final ObservableValue<AdState> currentAd = new ObservableValue<>(new PlaybackState(LoadState.IDLE, false));
    /** The view the player renders into: the main feed view. */
    public final ObservableValue<PlacementView> mainView = new ObservableValue<>(null);

    public final Context context;
    public final AdManager adManager;
    public final RequestQueue requestQueue;
    public final DefaultVolume audioModeController = DefaultVolume.getInstance();
    public final BehaviourPolicy behaviourPolicy = new BehaviourPolicy();
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> responseMapper;
    public final FeedAdPlaybackController player;
    public final VerificationSessionFactory verificationSessionFactory;

    public FeedAdService(Context context, AdManager adManager) {
        // The application context is kept, so this long-lived service holds no activity.
        this.context = context.getApplicationContext();
        this.adManager = adManager;
        // tracker pixels: macros filled for the event, the tag's header overrides sent
        requestQueue = new RequestQueue(adManager.sessionHolder.sessionManager, adManager.config,
                (url, event) -> HttpExecutor.create(HttpMethod.GET,
                        MacroUrlBuilder.createForAd(event, this::sessionId, adManager.config::getAdvertisingId).build(url, event.getAdFormat()),
                        event.getHeaders()));
        // Session id, advertising id and consent are passed as method references rather than as
        // values taken at construction.
        responseMapper = tag -> MacroUrlBuilder.createForNative(tag, this::sessionId, adManager.config::getAdvertisingId, this::consentString);
        // The process-wide holders are created only if absent, so a later service reuses the same
        // ones.
        if (FlagState.instance == null) {
            FlagState.instance = new FlagState();
        }
        if (IdleStateHolder.instance == null) {
            IdleStateHolder.instance = new IdleStateHolder();
        }
        IdleStateHolder.instance.bind(currentAd);
        // The player reports errors through onError and completions straight to the listeners. It
        // hands media to the main view only when one is set, and casts that view to
        // NativeVideoView.
        player = new FeedAdPlaybackController(this.context, mainView, this::onError, FlagState.instance::setValue, behaviourPolicy,
                adManager.listeners::onPlacementComplete, requestQueue, audioModeController,
                media -> Optionals.ifPresent(mainView.get(), view -> ((NativeVideoView) view).setAsset(media)),
                MediaRendererFactory.forRenderers(new MediaFilePicker(responseMapper)));
        // Ties the process-wide holders to this player's state, size and surface.
        ReleasedStateHolder.getInstance().bind(player.getStateObservable());
        ZeroPairState.getInstance().bind(player.getSizeObservable());
        SurfaceTextureHolder.getInstance().setListener(player::onSurfaceChanged);
        verificationSessionFactory = new VerificationSessionFactory(this.context);
    }

    /** Starts serving: install tracking, then what was requested before the service ran. */
    public void start() {
        // Both flags go up before the replay below, so AdManager.load accepts requests made from
        // here on.
        running = true;
        ready = true;
        // The install check runs on each start, and its event carries the consent that applies at
        // that moment.
        new InstallTracker(requestQueue, adManager.config, new InstallVersionStore(context),
                type -> new InstallEvent(type, consentString())).checkInstallState();
        // getAndSet(null) consumes the pending request, so a second start does not replay it.
        AdManager.PendingRequest pending = adManager.pendingRequest.getAndSet(null);
        if (pending != null) {
            requestAd(pending.placementId, pending.options);
        }
        // Polls until the queue is empty, so events added during the loop are also sent.
        for (CustomEvent event; (event = adManager.pendingEvents.poll()) != null; ) {
            sendCustomEvent(event);
        }
        // The weak reference may have been cleared by garbage collection; in that case no view is
        // replayed.
        NativeVideoView view = adManager.pendingMainView == null ? null : adManager.pendingMainView.get();
        if (view != null) {
            updateMainView(view, view.getVisibleAreaPercentage());
        }
    }

    public void requestAd(String placementId, RequestOptions options) {
        if (requestDelegate != null) {
            // the new request replaces the current ad
            requestDelegate.release();
            player.reset();
            // Observers of currentAd see IDLE between the old ad and the new one.
            currentAd.setValue(new PlaybackState(LoadState.IDLE, false));
        }
        // This fresh UUID keys the cache entry, the request and any error event for it.
        final String requestId = UUID.randomUUID().toString();
        final Describable consent = consentString();
        // The cache entry starts with only the placement, request id and consent; its other fields
        // are null.
        AdCache.getInstance().put(requestId, new NativeAdTag(placementId, requestId, null, null, null, consent));
        // The placement stays throttled until Listeners sees its load or error, or until stop
        // removes it.
        adManager.requesting.add(placementId);
        // Null options fall back to a default built with no settings, and the supplier lambda
        // returns that same object every time.
        final RequestOptions requestOptions = options != null ? options : new AdRequestOptions.Builder().create();
        BaseAdRequestFactory factory = new BaseAdRequestFactory(context, PlacementSource.PlacementSourceFeed, () -> requestOptions,
                VastParserFactory.create(requestQueue, responseMapper), requestQueue);
        requestDelegate = new RequestDelegate(currentAd, placementId, requestId, player, requestQueue,
                error -> onRequestError(requestId, error), factory::createTask, audioModeController,
                verificationSessionFactory, player.getSizeObservable(), behaviourPolicy, responseMapper, 0,
                MainViewTracker.getInstance().getMainView());
        // The request is marked audible only when the volume controller holds a value that is
        // audible; a null value counts as muted.
        requestDelegate.fetcher.send(new AdRequestTask.AdRequest(placementId, audioModeController.get() != null
                && audioModeController.get().isAudible(), requestId, consentInfo(), consent));
    }

    /** Loads an ad of the placement for an interstitial or standalone ad, apart from the feed's request. */
    public void load(String placementId, PlacementSource source, RequestOptions options,
                     EventSink<StandaloneAdViewFactory> onLoaded,
                     EventSink<FeedAdException> onError) {
        // load keeps no delegate and adds nothing to requesting, so it can run beside a feed
        // request without replacing it.
        final String requestId = UUID.randomUUID().toString();
        final Describable consent = consentString();
        AdCache.getInstance().put(requestId, new NativeAdTag(placementId, requestId, null, null, null, consent));
        final RequestOptions requestOptions = options != null ? options : new AdRequestOptions.Builder().create();
        new BaseAdRequestFactory(context, source, () -> requestOptions, VastParserFactory.create(requestQueue, responseMapper), requestQueue)
                .createTask(loaded -> onLoaded.send(new StandaloneAdViewFactory(loaded, placementId, requestId,
                        requestQueue, responseMapper)), Threads.dispatchOnMain(error -> {
                    // The handler passed through Threads.dispatchOnMain first logs and broadcasts
                    // the error with onRequestError, then hands it to this request's own sink.
                    onRequestError(requestId, error);
                    onError.send(error);
                }))
                .send(new AdRequestTask.AdRequest(placementId, false, requestId, consentInfo(), consent));
    }

    public void sendCustomEvent(CustomEvent event) {
        // The delegate is read once. Without a current request, the event goes out with a null
        // placement and a null tag.
        RequestDelegate delegate = requestDelegate;
        requestQueue.send(new CustomNativeEvent(event, delegate == null ? null : delegate.placementId.get(),
                delegate == null || delegate.ad == null ? null : delegate.ad.getTag(), consentString()));
    }

    /** A feed view's visible area changed: the main view gets the player, the request learns of it. */
    public void updateMainView(final NativeVideoView view, final float visibleArea) {
        // This is an identity check, so only the view that MainViewTracker names gets the player.
        // Every view is still reported to the current request.
        if (view == MainViewTracker.getInstance().getMainView()) {
            mainView.setValue(view);
        }
        Optionals.ifPresent(requestDelegate, delegate -> delegate.onAdViewAttached(view));
    }

    /** Ends playback and the current request. */
    public void stop() {
        RequestDelegate delegate = requestDelegate;
        // The field is cleared before release, so other threads reading requestDelegate stop
        // seeing the delegate that is being torn down.
        requestDelegate = null;
        if (delegate != null) {
            delegate.release();
            // Unthrottles the placement of the stopped request.
            adManager.requesting.remove(delegate.placementId.get());
        }
        player.reset();
        currentAd.setValue(new PlaybackState(LoadState.IDLE, false));
    }

    void onRequestError(String requestId, FeedAdException error) {
        // The error is queued as a tracking event under its request id before listeners are told.
        requestQueue.send(new AdErrorEvent(error.getErrorReason(), error, error.placementId, requestId, error.tagResponse,
                error.trackingUrls, error.getErrorCode(), null, 0));
        onError(error);
    }

    void onError(FeedAdException error) {
        // placementId may be null, and Listeners then skips its requesting cleanup.
        adManager.listeners.onError(error.placementId, new FeedAdErrorImpl(error));
    }

    String sessionId() {
        // Any exception, including a NullPointerException when no session manager is set yet,
        // gives null instead of propagating.
        try {
            Session session = adManager.sessionHolder.sessionManager.get();
            return session.sessionId;
        } catch (Exception e) {
            return null;
        }
    }

    Describable consentString() {
        TcfConsentManager consent = adManager.consentHolder.consentManager;
        // This stays null until a consent manager is set.
        return consent == null ? null : consent.getConsentString();
    }

    /** The TC string, and whether consent is given; none without a TC string. */
    ConsentInfo consentInfo() {
        Describable consentString = consentString();
        TcfConsentManager consent = adManager.consentHolder.consentManager;
        // Only TriState.YES counts as given; any other state sends the TC string with consent set
        // to false.
        return consentString == null ? null : new ConsentInfo(consentString.getLabel(), consent.getConsent() == TriState.YES);
    }
}
