package com.zalnenor.android.min;

import android.app.Activity;
import android.view.View;

import com.zalnenor.android.StandaloneAdPlaybackListener;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Makes the view that plays one loaded ad on its own (a standalone ad, or the interstitial's
 * content): a player of its own, its events into the ad's queue, its playback told to the listener.
 * The player is not the feed's, so activities that hold feed ads back (InterstitialAdActivity) do
 * not hold it back.
 */
public class StandaloneAdViewFactory {

    public final LoadedAd ad;
    public final String placementId;
    public final String requestId;
    public final EventSink<AdRequestContext> events;
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> macros;
    /** the player of the last view made, its presenter and its verification sessions */
    public FeedAdMediaPlayer player;
    public AdPresenter presenter;
    public AdRenderer verifications;

    public StandaloneAdViewFactory(LoadedAd ad, String placementId, String requestId, EventSink<AdRequestContext> events,
                                   Mapper<Tags$GetNativeTagResponse, UriBuilder> macros) {
        this.ad = ad;
        this.placementId = placementId;
        this.requestId = requestId;
        this.events = events;
        this.macros = macros;
    }

    public View createStandaloneAdView(Activity activity, final StandaloneAdPlaybackListener listener) {
        final AudioModeController audio = new AudioModeController();
        // Starts idle and not playing; the shutter starts shown (true).
        final ObservableValue<AdState> state = new ObservableValue<>(new PlaybackState(LoadState.IDLE, false));
        final ObservableValue<Boolean> shutter = new ObservableValue<>(true);
        // Holds null until the view is built below and set here.
        final ObservableValue<PlacementView> shown = new ObservableValue<>(null);
        // One-element arrays let the lambdas below refer to values assigned later: the view is
        // built only after the player and presenter that use it.
        final VideoAdView[] view = new VideoAdView[1];
        final boolean[] skipped = {false};
        // its Open Measurement sessions, as RequestDelegate starts a feed ad's
        final AdRenderer verifications = this.verifications = new VerificationSessionFactory(activity).buildSessions(() -> placementId,
                requestId, ad, () -> RequestDelegate.getVolumeLevel(audio), macros.map(ad.getTag()),
                failure -> events.send(new VerificationFailedEvent(placementId, requestId, ad.getTag(), failure.vendor, failure.errorCode)), events);
        // Each event goes to the ad's queue first, then to the verification sessions, and only
        // then is a skip flagged and told to the listener.
        final EventSink<AdRequestContext> sink = event -> {
            events.send(event);
            verifications.render(event);
            if (event.getEvent() == EventType.skip) {
                // Set before onSkipped runs, so the completion that follows a skip finds it
                // already true.
                skipped[0] = true;
                listener.onSkipped();
            }
        };
        // a skip completes the player too, but is heard as onSkipped alone
        final FeedAdMediaPlayer player = new FeedAdMediaPlayer(activity, shown,
                error -> listener.onError(new FeedAdErrorImpl(error)), shutter::setValue, new BehaviourPolicy(),
                completed -> { if (!skipped[0]) listener.onPlacementComplete(); }, sink, audio, media -> view[0].setAsset(media),
                MediaRendererFactory.forRenderers(new MediaFilePicker(macros)));
        // Kept in fields so that release reaches this view's player; a second call replaces them,
        // and release then acts on the newer view only.
        this.player = player;
        AdPresenter presenter = this.presenter = new AdPresenter(() -> placementId, state, audio, player.getSizeObservable(), () -> ad,
                sink, () -> view[0], player, macros, requestId) {
            @Override
            public void sendClickEvent(String placement, AdTagInfo tagInfo, Tags$GetNativeTagResponse tag) {
                super.sendClickEvent(placement, tagInfo, tag);
                // The listener hears onOpened only after the click event has been sent.
                listener.onOpened();
            }
        };
        // visible-area changes go through BehaviourPolicy as RequestDelegate routes a feed view's: hidden, the tag's
        // background mode decides; shown again, the appearance flags
        final boolean[] viewable = {true};
        view[0] = new VideoAdView(activity, (v, area) -> {
            if (viewable[0] != BehaviourPolicy.isViewable(v, ad)) {
                // Flipping gives the new isViewable result, since it differed from the old value.
                viewable[0] = !viewable[0];
                presenter.applyBehaviourFlags(viewable[0]
                        ? player.behaviourPolicy.resolveAppearanceFlags(state.get(), ad, player.getPausedPosition())
                        : player.behaviourPolicy.resolveBackgroundAction(state.get(), audio, ad));
            }
        }, audio, player.getSizeObservable(), player.getStateObservable(), state, shutter, placementId, player::onSurfaceChanged);
        // The view is published as shown before the sessions attach to it.
        shown.setValue(view[0]);
        verifications.attachView(view[0]);
        view[0].addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching releases everything; onViewAttachedToWindow does nothing, so a
                // reattached view is not set up again.
                release();
            }
        });
        // shown and started at once, as RequestDelegate shows a viewable ad
        presenter.applyBehaviourFlags(272);
        return view[0];
    }

    /** Ends the last view's playback and its verification sessions, as FeedAdService releases a feed ad's. */
    public void release() {
        // Only valid after createStandaloneAdView has set presenter, verifications and player;
        // viewability stops first, then the sessions, then the player.
        presenter.stopViewability();
        verifications.onReady();
        player.release();
    }
}
