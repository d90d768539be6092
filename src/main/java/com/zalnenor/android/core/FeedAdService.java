package com.zalnenor.android.core;

import android.content.Context;

import com.zalnenor.android.min.AdState;
import com.zalnenor.android.min.BehaviourPolicy;
import com.zalnenor.android.min.DefaultVolume;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdException;
import com.zalnenor.android.min.FeedAdPlaybackController;
import com.zalnenor.android.min.FlagState;
import com.zalnenor.android.min.IdleStateHolder;
import com.zalnenor.android.min.LoadState;
import com.zalnenor.android.min.MainViewTracker;
import com.zalnenor.android.min.Mapper;
import com.zalnenor.android.min.MediaFilePicker;
import com.zalnenor.android.min.MediaRendererFactory;
import com.zalnenor.android.min.NativeVideoView;
import com.zalnenor.android.min.ObservableValue;
import com.zalnenor.android.min.Optionals;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.ReleasedStateHolder;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.RequestQueue;
import com.zalnenor.android.min.SurfaceTextureHolder;
import com.zalnenor.android.min.UriBuilder;
import com.zalnenor.android.min.VideoAdView2;
import com.zalnenor.android.min.ZeroPairState;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The running part of the SDK: one player that the feed views share, the view it plays in, and
 * the current ad request (the request side, requestAd and sendCustomEvent, joins it with FeedAd).
 */
public class FeedAdService {
    public volatile boolean running;
    public volatile boolean ready;
    public volatile RequestDelegate requestDelegate;

    /** The state of the current ad; the feed views show it. */
    public final ObservableValue<AdState> currentAd = new ObservableValue<>(new PlaybackState(LoadState.IDLE, false));
    /** The view the player renders into: the main feed view. */
    public final ObservableValue<VideoAdView2> mainView = new ObservableValue<>(null);
    public final DefaultVolume audio = DefaultVolume.getInstance();
    public final RequestQueue queue;
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> macros;
    public final FeedAdPlaybackController player;

    public FeedAdService(final Context context, final RequestQueue queue, final Mapper<Tags$GetNativeTagResponse, UriBuilder> macros) {
        this.queue = queue;
        this.macros = macros;
        if (FlagState.instance == null) {
            FlagState.instance = new FlagState();
        }
        if (IdleStateHolder.instance == null) {
            IdleStateHolder.instance = new IdleStateHolder();
        }
        IdleStateHolder.instance.bind(currentAd);
        player = new FeedAdPlaybackController(context, mainView, this::onError, FlagState.instance::setValue,
                new BehaviourPolicy(), AdManager.getInstance().listeners::onPlacementComplete, queue, audio,
                media -> Optionals.ifPresent(mainView.get(), view -> ((NativeVideoView) view).setAsset(media)),
                MediaRendererFactory.forRenderers(new MediaFilePicker(macros)));
        ReleasedStateHolder.getInstance().bind(player.getStateObservable());
        ZeroPairState.getInstance().bind(player.getSizeObservable());
        SurfaceTextureHolder.getInstance().setListener(player::onSurfaceChanged);
        running = true;
        ready = true;
    }

    private void onError(final FeedAdException error) {
        AdManager.getInstance().listeners.onError(error.placementId, new FeedAdErrorImpl(error));
    }

    /** A feed view's visible area changed: the main view gets the player, the request learns of it. */
    public void updateMainView(final NativeVideoView view, final float visibleArea) {
        if (view == MainViewTracker.getInstance().getMainView()) {
            mainView.setValue(view);
        }
        Optionals.ifPresent(requestDelegate, delegate -> delegate.onAdViewAttached(view));
    }

    /** Ends playback and the current request. */
    public void stop() {
        Optionals.ifPresent(requestDelegate, RequestDelegate::release);
        requestDelegate = null;
        player.reset();
        currentAd.setValue(new PlaybackState(LoadState.IDLE, false));
    }
}
