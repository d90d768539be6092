/*
 * Coordinates one ad request from load to release. It starts the fetch, receives the loaded ad,
 * attaches and detaches the hosting view, and feeds playback, visibility and verification events
 * into the request's event queue. Two tokens bound the work: sessionGate, created as a child of
 * impressionGate, is cancelled on the first VAST response, after which later responses and fetch
 * errors are dropped. impressionGate is cancelled by release or a failed required verification,
 * and it gates view attachment, player-state handling and verification reports. A view that
 * arrives before the ad is parked in pendingAdView and replayed from onVastResponse. The placement
 * id sits in an AtomicReference that attachAdView can rewrite, and events read it when they are
 * sent.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import com.zalnenor.android.core.AdManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class RequestDelegate {

    /**
     * Ad state consulted when behaviour flags are worked out on view attach and detach.
     */
    public final ObservableValue<AdState> stateSource;
    // NOTE: this place ref changes when the ad is attached to a view of another valid placement.
    public final AtomicReference<String> placementId;
    public final String requestId;

    public final FeedAdPlaybackController session;
    public final EventSink<FeedAdException> errorListener;
    public final AudioModeController audioState;
    public final VerificationSessionFactory trackerFactory;
    /**
     * Decides the behaviour flags applied to timeline when a view appears or goes to the
     * background.
     */
    public final BehaviourPolicy eligibility;

    /**
     * Null until onVastResponse; visibility and verification reporting do nothing while it is
     * null.
     */
    public LoadedAd ad;
    /**
     * Renderer built by trackerFactory in startSession and cleared in release.
     */
    public AdRenderer playback;

    public int flags;
    public final AdPresenter timeline;

    /**
     * The {@link AdRequestTask} that loads the ad for this request.
     */
    public final AdRequestTask fetcher;

    /**
     * Used to queue events of this request.
     */
    public final RequestQueue eventDispatcher;

    /**
     * This token holds a lifetime associated with the impression lifecycle.
     * It is cancelled on release or when a required verification fails.
     */
    public final CancellationToken impressionGate;

    /**
     * This token holds a lifetime associated with the request session for loading an AdTag.
     * This expires once the VAST response is processed.
     */
    public final CancellationToken sessionGate;
    /**
     * Weak references let a detached view be collected; deref then returns null, which the code
     * treats as no view.
     */
    public WeakReference<NativeVideoView> adView;
    /**
     * A view seen before the ad loaded; onVastResponse replays it once.
     */
    public WeakReference<NativeVideoView> pendingAdView;

    /**
     * We keep this field because we need to hold a strong reference to the listener.
     */
    public EventSink<FeedAdMediaPlayer.PlayerState> stateListener;
    /**
     * Maps the tag response to the UriBuilder that is given to timeline and trackerFactory.
     */
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> responseMapper;
    /**
     * Kept in a field so release can remove the same listener instance from the dispatcher.
     */
    public EventSink<AdRequestContext> viewabilityListener;

    public RequestDelegate(
            ObservableValue<AdState> stateSource,
            String placementId,
            String requestId,
            FeedAdPlaybackController session,
            RequestQueue eventDispatcher,
            EventSink<FeedAdException> errorListener,
            BiMapper<EventSink<LoadedAd>, EventSink<FeedAdException>, AdRequestTask> fetcherFactory,
            AudioModeController audioState,
            VerificationSessionFactory trackerFactory,
            ObservableProperty<SizeHolder.Size> sizeObservable,
            BehaviourPolicy eligibility,
            Mapper<Tags$GetNativeTagResponse, UriBuilder> responseMapper,
            int initialFlags,
            @Nullable NativeVideoView videoView) {

        this.stateSource = stateSource;
        this.placementId = new AtomicReference<>(placementId);
        this.requestId = requestId;

        this.session = session;

        this.errorListener = errorListener;
        // Load results come back to onVastResponse; errors pass through Threads.dispatchOnMain
        // before reaching forwardError.
        this.fetcher = fetcherFactory.apply(this::onVastResponse, Threads.dispatchOnMain(this::forwardError));

        this.audioState = audioState;
        this.trackerFactory = trackerFactory;

        this.eligibility = eligibility;
        this.responseMapper = responseMapper;
        this.flags = initialFlags;

        this.eventDispatcher = eventDispatcher;

        // impressionGate is the root token and sessionGate is created as its child, so both start
        // active.
        this.impressionGate = new TokenFactory().createToken();
        this.sessionGate =  this.impressionGate.createChild();
        this.pendingAdView = null;

        this.stateListener = this::dispatchStateChange;
        this.session.getStateObservable()
            .addListener(this.stateListener);

        // A view given at construction is adopted directly, without the placement and visibility
        // checks that attachAdView applies.
        if (videoView != null) {
            this.adView = new WeakReference<>(videoView);
        }

        // Placement, ad and view are passed as suppliers, so timeline reads their current values
        // rather than those at construction time.
        this.timeline = new OpenedEventTracker(
            this.placementId::get,
            stateSource,
            this.audioState,
            sizeObservable,
            this::getAd,
            this.eventDispatcher,
            this::resolveAdView,
            this.session,
            this.responseMapper,
            this.requestId
        );
    }

    private PlacementView resolveAdView() {
        return WeakReferenceUtil.deref(this.adView);
    }

    public void onAdViewAttached(NativeVideoView nativeVideoView) {
        // Before the ad loads, only the latest view is remembered; a second call replaces the
        // first.
        if (this.ad == null) {
            this.pendingAdView = new WeakReference<>(nativeVideoView);
        } else {
            this.pendingAdView = null;

            // Visibility is judged by the policy against the loaded ad; a visible view goes
            // through the full attach path.
            final boolean isViewable = BehaviourPolicy.isViewable(nativeVideoView, this.ad);
            if (isViewable) {
                this.attachAdView(nativeVideoView);
            } else if (this.impressionGate.isActive()) {
                if (this.isPlacementValid(nativeVideoView.getPlacementId())) {
                    // Only the currently attached view can trigger detach: it is dropped,
                    // background flags are applied and a not-attached visibility event is sent. An
                    // invisible unrelated view changes nothing.
                    if (this.adView != null && this.adView.get() == nativeVideoView) {
                        FeedAdLogger.debug("RequestDelegate", "ad view became invisible");
                        this.adView = null;
                        int flags = this.eligibility.resolveBackgroundAction(
                            this.stateSource.get(),
                            this.audioState,
                            this.ad
                        );
                        this.timeline.applyBehaviourFlags(flags);
                        this.reportPlaybackStatus(false);
                    }
                }
            }

            // Once playback exists, the renderer receives every reported view, visible or not.
            if (this.playback != null) {
                this.playback.attachView(nativeVideoView);
            }
        }
    }

    public final void onVastResponse(LoadedAd response) {
        FeedAdLogger.debug("RequestDelegate", "vast response: " + response.getTag().getTag().getId());
        // Once sessionGate is cancelled, any later response is logged and dropped, so only the
        // first response in an active session is used.
        if (!this.sessionGate.isActive()) {
            FeedAdLogger.debug("RequestDelegate", "vast response: request session expired");
            return;
        }

        // NOTE: once this token is cancelled, the ad-load session is over.
        this.sessionGate.cancel();
        // Must be set before the steps below: timeline reads it through getAd, and the
        // pending-view replay needs it non-null to take the loaded branch.
        this.ad = response;

        // NOTE: store the response with the cached ad tag and notify that the ad was loaded.
        Optionals.ifPresent(
            AdCache.getInstance().get(this.requestId),
            adTag -> postAdLoadResultWithAd(response, adTag));

        AdManager.getInstance().listeners.onAdLoaded(placementId.get());
        TimingRegistry.getInstance();

        this.eventDispatcher.accept(
            new NetworkResponseEvent(this.placementId.get(), this.requestId, response.getTag()), null);

        // NOTE: the ad view may have been displayed before the ad was loaded.
        final PlacementView attachedView = WeakReferenceUtil.deref(this.adView);
        // Flags are 64 when autoplay is off and no visible view is attached, otherwise 272. For
        // example, autoplay off with no view gives 64, while autoplay off with a visible view
        // gives 272.
        final int flags = !response.getTag().getTag().getConfig().getAutoplay()
            && (attachedView == null || !BehaviourPolicy.isViewable(attachedView, response))
            ? 64
            : 272;
        this.timeline.applyBehaviourFlags(flags);

        // Started before the pending view is replayed, so the replay's attachView call reaches the
        // new playback renderer.
        this.startSession(response);

        // Replaying after the ad is set makes onAdViewAttached take its loaded branch, which also
        // clears pendingAdView.
        final NativeVideoView pendingView = WeakReferenceUtil.deref(this.pendingAdView);
        if (pendingView != null) {
            this.onAdViewAttached(pendingView);
        }
    }

    /**
     * Volume is binary: 1.0 when the audio state is audible, and 0 when it is inaudible or absent.
     */
    public static Float getVolumeLevel(AudioModeController audioState) {
        final boolean audible = Optionals.mapOrElse(audioState.get(),
                                                    AudioModeController.AudioState::isAudible,
                                                    false);
        return audible ? 1.0f : 0;
    }

    /**
     * The volume supplier re-reads the audio state on every call, and the placement supplier
     * follows later placement changes.
     */
    public final void startSession(LoadedAd response) {
        final AdRenderer renderer = this.playback = this.trackerFactory.buildSessions(
            this.placementId::get,
            this.requestId,
            response,
            () -> getVolumeLevel(this.audioState),
            this.responseMapper.map(response.getTag()),
            this::onVerificationFailed,
            this.eventDispatcher
        );

        // Captures the local renderer, not the field, so the listener keeps forwarding request
        // contexts to this renderer until release removes it.
        this.viewabilityListener = requestContext -> {
            renderer.render(requestContext);
        };
        this.eventDispatcher.listeners.add(this.viewabilityListener);
    }

    /**
     * A placement matches if it equals the current id or, once the ad is loaded, appears in the
     * tag's group placement list; null never matches. For example, with current 'a' and group
     * ['b'], 'b' is valid only after the ad loads.
     */
    public boolean isPlacementValid(String placement) {
        boolean result = false;
        if (placement != null) {
            result = this.placementId.get().equals(placement);
            if (!result && ad != null) {
                result = ad.getTag().getGroupPlacementIdsList().contains(placement);
            }
        }

        return result;
    }

    public final void attachAdView(NativeVideoView adView) {
        if (this.impressionGate.isActive()) {
            if (this.isPlacementValid(adView.getPlacementId())) {
                // Re-attaching the same view is a no-op, so flags and visibility events are not
                // repeated.
                if (this.adView == null || this.adView.get() != adView) {
                    this.adView = new WeakReference<>(adView);
                    // The shared id is rewritten before the cache update, so postAdLoadResult
                    // records the new placement as the ad unit id.
                    this.placementId.set(adView.getPlacementId());
                    Optionals.ifPresent(
                        AdCache.getInstance().get(this.requestId),
                        this::postAdLoadResult);

                    // Appearance flags take the ad state, the loaded ad and the player's paused
                    // position into account.
                    final int flags = this.eligibility.resolveAppearanceFlags(this.stateSource.get(),
                                                                              this.ad,
                                                                              this.session.getPausedPosition());
                    this.timeline.applyBehaviourFlags(flags);
                    this.reportPlaybackStatus(true);
                }
            }
        }
    }

    public final void dispatchStateChange(FeedAdMediaPlayer.PlayerState state) {
        // Player state changes are ignored once impressionGate is cancelled.
        this.impressionGate.runIfActive(() ->
            this.onPlayerStateChanged(state)
        );
    }

    private void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState state) {
        if (state == FeedAdMediaPlayer.PlayerState.PLAYING) {
            // Only the first PLAYING state is handled: the listener unregisters itself, so
            // playback start triggers a single visibility event.
            this.session.state.removeListener(this.stateListener);
            final boolean hasAppeared = WeakReferenceUtil.deref(this.adView) != null;
            this.reportPlaybackStatus(hasAppeared);
        }
    }

    /**
     * Steps in order: stop listening to the player, cancel the impression token so gated callbacks
     * stop, stop viewability tracking, then detach and finish the renderer.
     */
    public void release() {
        this.session.state.removeListener(this.stateListener);
        this.impressionGate.cancel();
        this.timeline.stopViewability();

        if (this.playback != null) {
            if (this.viewabilityListener != null) {
                this.eventDispatcher.listeners.remove(this.viewabilityListener);
                this.viewabilityListener = null;
            }

            // onReady is the last call made on the renderer before the reference is dropped.
            this.playback.onReady();
            this.playback = null;
        }
    }

    public final void forwardError(FeedAdException e) {
        // Errors arriving after sessionGate is cancelled, such as those after the first VAST
        // response, are swallowed.
        if (this.sessionGate.isActive()) {
            this.errorListener.send(e);
        }
    }

    public final void onVerificationFailed(VerificationError exc) {
        if (this.impressionGate.isActive()) {
            if (this.ad != null) {
                this.eventDispatcher.accept(
                    new VerificationFailedEvent(
                        this.placementId.get(),
                        this.requestId,
                        ad.getTag(),
                        exc.vendor,
                        exc.errorCode
                    ),
                    null
                );

                // The failure event is always queued. Only when the tag requires verification and
                // the error code is not 1 is an error also raised and the impression token
                // cancelled, stopping later impression handling.
                if (this.ad.getTag().getTag().getVerificationRequired() && exc.errorCode != 1) {
                    this.errorListener.send(
                        new VerificationException(exc, this.placementId.get(), this.requestId, this.ad.getTag())
                    );

                    this.impressionGate.cancel();
                }
            }
        }
    }

    /**
     * Nothing is sent before the ad loads. The player state is sent as its enum ordinal, so
     * reordering PlayerState changes the reported number, and the duration is truncated to int.
     */
    public final void reportPlaybackStatus(boolean adViewAttached) {
        if (this.ad != null) {
            final FeedAdMediaPlayer player = this.session;
            this.eventDispatcher.accept(
                new VisibilityEvent(
                    this.placementId.get(),
                    this.requestId,
                    this.ad.getTag(),
                    player.sizeHolder.get().width,
                    player.state.get().ordinal(),
                    (int)this.ad.vast.getDuration(),
                    adViewAttached
                ),
                null
            );
        }
    }

    @Nullable
    public LoadedAd getAd() {
        return this.ad;
    }

    /**
     * Stores the tag response and VAST state together with the cached tag under this requestId.
     */
    private void postAdLoadResultWithAd(LoadedAd response, AdTag adTag) {
        AdCache cache = AdCache.getInstance();
        AdContextBuilder builder = new AdContextBuilder(adTag);
        builder.tagResponse = response.getTag();
        builder.requestState = response.vast;
        cache.put(this.requestId, builder.build());
    }

    /**
     * Caches the tag again with the current placement id as its ad unit id after a view switches
     * placement.
     */
    private void postAdLoadResult(AdTag adTag) {
        AdCache cache = AdCache.getInstance();
        AdContextBuilder builder = new AdContextBuilder(adTag);
        builder.adUnitId = placementId.get();
        cache.put(this.requestId, builder.build());
    }
}
