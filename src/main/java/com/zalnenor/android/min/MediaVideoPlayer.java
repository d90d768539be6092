/*
 * Plays a video media file through an Android MediaPlayer. prepare reports the asset request when
 * the tag is sampled, builds the player with its listeners and starts async preparation. After
 * that the prepared flag gates play, pause, stop, position and duration. Listener callbacks act
 * only while the cancellation token is active. Playback errors become a MediaPlaybackException
 * that carries the VAST error tracker URLs; they go to the errorSink before preparation has
 * finished and to the fatalErrorSink after it.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.zalnenor.proto.ErrorReason;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plays a video media file with Android's MediaPlayer into the ad view's surface.
 */
public class MediaVideoPlayer extends Renderer {
    public final EventSink<AdRequestContext> requestSink;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public boolean prepared;

    public MediaVideoPlayer(final Context context, final LoadedAd loadedAd, final AdMediaSettings mediaSettings,
                            final ValueProvider<String> placementIdProvider, final String cacheKey, final EventSink<Boolean> shutter,
                            final Runnable onCompleted, final EventSink<FeedAdException> fatalErrorSink,
                            final EventSink<AdRequestContext> requestSink) {
        super(context, loadedAd, mediaSettings, placementIdProvider, cacheKey, shutter, onCompleted, fatalErrorSink);
        this.requestSink = requestSink;
    }

    @Override
    public void prepare(final CancellationToken token, final Runnable onPrepared, final EventSink<FeedAdException> errorSink) {
        // The tag's header overrides are both reported in the request event and sent with the
        // media request.
        final Map<String, String> headers = loadedAd.getTag().getTag().getConfig().getHeaderOverridesMap();
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestSink.send(new VastAssetRequestEvent(placementIdProvider.get(), cacheKey, loadedAd.getTag(), headers, mediaSettings));
        }
        mediaPlayer = new MediaPlayer();
        // prepared is set before onPrepared runs, so a play call made from onPrepared starts the
        // player.
        mediaPlayer.setOnPreparedListener(player -> token.runIfActive(() -> {
            prepared = true;
            onPrepared.run();
        }));
        mediaPlayer.setOnCompletionListener(player -> token.runIfActive(onCompleted));
        // an error while playing ends the playback, one while preparing fails the load
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            token.runIfActive(() -> reportError(what, extra, prepared ? fatalErrorSink : errorSink));
            return true;
        });
        // setSurface may have run before the player existed; the surface it kept is applied here.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(context, Uri.parse(mediaSettings.getUri().toString()), headers);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A synchronous failure in setDataSource or prepareAsync is reported as unknown/IO on
            // errorSink, because the player never became prepared.
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, errorSink);
        }
    }

    private void reportError(final int what, final int extra, final EventSink<FeedAdException> errorSink) {
        // The error trackers come from the VAST; when it has none, an empty URL list is passed
        // instead.
        final List<TrackingItem> errorTrackers = loadedAd.vast.getTrackingEvents().get(EventType.error);
        final MediaPlaybackException error = new MediaPlaybackException(what, extra, placementIdProvider.get(), cacheKey,
                loadedAd.getTag(), Optionals.mapOrElse(errorTrackers, FeedAdMediaPlayer::toUrls, Collections.emptyList()));
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestSink.send(new VastAssetFailure(placementIdProvider.get(), cacheKey, loadedAd.getTag(), mediaSettings, error,
                    ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        errorSink.send(error);
    }

    @Override
    public void play() {
        if (prepared) {
            mediaPlayer.start();
            // The shutter is hidden only once playback has started.
            shutter.send(false);
        }
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            // A stopped MediaPlayer must be prepared again, so the flag is cleared; play then does
            // nothing until the next prepare.
            prepared = false;
        }
    }

    @Override
    public void release() {
        // The flag is cleared first, so position and duration read 0 once the player is gone.
        prepared = false;
        Optionals.ifPresent(mediaPlayer, MediaPlayer::release);
        mediaPlayer = null;
        Optionals.ifPresent(surface, Surface::release);
        surface = null;
    }

    @Override
    public void setAudioState(final AudioModeController.AudioState audioState) {
        // Audible means full volume and otherwise mute, set on both channels alike.
        final float volume = audioState.isAudible() ? 1f : 0f;
        Optionals.ifPresent(mediaPlayer, player -> player.setVolume(volume, volume));
    }

    @Override
    public void setSurface(final SurfaceHandle surfaceHandle) {
        final Surface old = surface;
        // The new Surface is given to the player before the old one is released, so the player
        // never points at a released surface.
        surface = surfaceHandle == null ? null : new Surface(surfaceHandle.surfaceTexture);
        Optionals.ifPresent(mediaPlayer, player -> player.setSurface(surface));
        Optionals.ifPresent(old, Surface::release);
    }

    @Override
    public void setView(final PlacementView view) {
        view.getTextureView().bringToFront();
        view.setForceHideVolumeControl(false);
    }

    @Override
    public int getCurrentPosition() {
        // Reads 0 before preparation and after stop or release.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }
}
