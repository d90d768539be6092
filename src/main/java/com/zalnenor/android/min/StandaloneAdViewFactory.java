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
    /** the player of the last view made */
    public FeedAdMediaPlayer player;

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
        final ObservableValue<AdState> state = new ObservableValue<>(new PlaybackState(LoadState.IDLE, false));
        final ObservableValue<Boolean> shutter = new ObservableValue<>(true);
        final ObservableValue<VideoAdView2> shown = new ObservableValue<>(null);
        final VideoAdView[] view = new VideoAdView[1];
        final EventSink<AdRequestContext> sink = event -> {
            events.send(event);
            if (event.getEvent() == EventType.skip) {
                listener.onSkipped();
            }
        };
        final FeedAdMediaPlayer player = new FeedAdMediaPlayer(activity, shown,
                error -> listener.onError(new FeedAdErrorImpl(error)), shutter::setValue, new BehaviourPolicy(),
                completed -> listener.onPlacementComplete(), sink, audio, media -> view[0].setAsset(media),
                MediaRendererFactory.forRenderers(new MediaFilePicker(macros)));
        this.player = player;
        view[0] = new VideoAdView(activity, (v, area) -> { }, audio, player.getSizeObservable(), player.getStateObservable(),
                state, shutter, placementId, player::onSurfaceChanged);
        shown.setValue(view[0]);
        AdPresenter presenter = new AdPresenter(() -> placementId, state, audio, player.getSizeObservable(), () -> ad,
                sink, () -> view[0], player, macros, requestId) {
            @Override
            public void sendClickEvent(String placement, AdTagInfo tagInfo, Tags$GetNativeTagResponse tag) {
                super.sendClickEvent(placement, tagInfo, tag);
                listener.onOpened();
            }
        };
        // shown and started at once, as RequestDelegate shows a viewable ad
        presenter.applyBehaviourFlags(272);
        return view[0];
    }
}
