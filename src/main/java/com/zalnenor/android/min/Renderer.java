package com.zalnenor.android.min;

import android.content.Context;

/**
 * Plays one media file of an ad for {@link FeedAdMediaPlayer}: video, image or web page.
 */
public abstract class Renderer {
    /**
     * Everything but the surface and the view is fixed at construction; those two come later
     * through setSurface and setView.
     */
    public final Context context;
    public final LoadedAd loadedAd;
    public final AdMediaSettings mediaSettings;
    /** Supplies the placement id. */
    public final ValueProvider<String> placementIdProvider;
    /** The ad's cache key. */
    public final String cacheKey;
    /** Shows (true) or hides (false) the shutter. */
    public final EventSink<Boolean> shutter;
    /** Runs when playback has completed. */
    public final Runnable onCompleted;
    /**
     * Receives errors reported outside prepare; prepare's own failures go to the errorSink passed
     * to it.
     */
    public final EventSink<FeedAdException> fatalErrorSink;

    /**
     * Every argument is stored as given, with no null checks.
     */
    public Renderer(final Context context, final LoadedAd loadedAd, final AdMediaSettings mediaSettings,
                    final ValueProvider<String> placementIdProvider, final String cacheKey, final EventSink<Boolean> shutter,
                    final Runnable onCompleted, final EventSink<FeedAdException> fatalErrorSink) {
        this.context = context;
        this.loadedAd = loadedAd;
        this.mediaSettings = mediaSettings;
        this.placementIdProvider = placementIdProvider;
        this.cacheKey = cacheKey;
        this.shutter = shutter;
        this.onCompleted = onCompleted;
        this.fatalErrorSink = fatalErrorSink;
    }

    /** Loads the media; onPrepared runs once it can play, errors go to errorSink. */
    public abstract void prepare(CancellationToken token, Runnable onPrepared, EventSink<FeedAdException> errorSink);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void setAudioState(AudioModeController.AudioState audioState);

    /**
     * The handle carries the texture together with its display size, so a size change arrives as a
     * new handle.
     */
    public abstract void setSurface(SurfaceHandle surfaceHandle);

    /**
     * Positions and durations are int milliseconds, so values beyond Integer.MAX_VALUE, about 24.8
     * days, cannot be reported.
     */
    public abstract void setView(PlacementView view);

    /** The playback position in ms. */
    public abstract int getCurrentPosition();

    /** The duration in ms. */
    public abstract int getDuration();
}
