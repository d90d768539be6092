/*
 * Loads a still image from the media uri on a background pool and shows it in the placement view,
 * with a progress timer standing in for video playback. prepare starts the load. On success,
 * onImageLoaded stores the bitmap, subscribes showBitmap to the view holder and builds the timer
 * from the VAST duration before calling loaded. Both outcomes are handed to the cancellation token
 * captured in prepare. play, pause, stop, getCurrentPosition and getDuration all use the timer,
 * which exists only after a successful load. A failure becomes a MediaUriError for the caller's
 * sink, plus a VastAssetFailure request event when reporting is sampled.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.zalnenor.proto.ErrorReason;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows an image asset in place of a video and runs a timer for its display duration.
 */
public class ImageAdPresenter extends Renderer {
    public final EventSink<AdRequestContext> requestSink;
    public final ObservableProperty<PlacementView> viewHolder;
    /**
     * Stays null until the image has loaded; showBitmap and loadFrame do nothing while it is null.
     */
    public Bitmap frame;
    /**
     * Created only in onImageLoaded, so it is null until the image has loaded.
     */
    public ProgressTimer playbackTimer;
    public long durationMillis;
    /**
     * Kept in a field so that release removes the same listener object that was added. A fresh
     * this::showBitmap would be a different object.
     */
    public EventSink<PlacementView> renderCallback;

    public ImageAdPresenter(
            final Context context,
            final LoadedAd ad,
            final AdMediaSettings mediaSettings,
            final ValueProvider<String> placementIdProvider,
            final String cacheKey,
            final EventSink<Boolean> shutter,
            final Runnable onCompleted,
            final EventSink<FeedAdException> fatalErrorSink,
            final ObservableProperty<PlacementView> viewHolder,
            final EventSink<AdRequestContext> requestSink
    ) {
        super(context, ad, mediaSettings, placementIdProvider, cacheKey, shutter, onCompleted, fatalErrorSink);
        this.viewHolder = viewHolder;
        this.requestSink = requestSink;
    }

    @Override
    public void prepare(
            final CancellationToken currentCancellationToken,
            final Runnable loaded, final EventSink<FeedAdException> sink
    ) {
        final URI uri = mediaSettings.getUri();
        // The same header overrides are used for both the request event and the bitmap download.
        final Map<String, String> headerOverridesTemplate = loadedAd.getTag().getTag().getConfig().getHeaderOverridesMap();

        // The asset request event is sent only when the tag's reporting is sampled; the download
        // itself always happens.
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestSink.send(new VastAssetRequestEvent(placementIdProvider.get(), cacheKey, loadedAd.getTag(), headerOverridesTemplate, mediaSettings));
        }

        TimingRegistry.getInstance().getClass();

        // Both callbacks capture the token and sink from this prepare call, so a result can be
        // matched against the prepare that started it.
        final BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(
                (bitmap) -> postImage(currentCancellationToken, loaded, bitmap),
                (err) -> postError(currentCancellationToken, uri, sink, err),
                headerOverridesTemplate
        );

         // THREAD_POOL_EXECUTOR lets this download run in parallel with other AsyncTasks instead
         // of queuing on AsyncTask's default serial executor.
         bitmapLoadTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                uri
        );
    }

    private void postImage(
            CancellationToken token, Runnable loaded, Bitmap bitmap
    ) {
        // The bitmap is passed to the token's runIfActive with onImageLoaded, rather than being
        // stored directly, so the token decides whether it is used.
        token.runIfActive(
                () -> onImageLoaded(bitmap, loaded)
        );
    }

    private void postError(
            CancellationToken token, URI uri, EventSink<FeedAdException> eventSink, Exception err
    ) {
        token.runIfActive(
                () -> reportError(err, uri, eventSink)
        );
    }

    private void reportError(
            final Exception err, final URI uri, final EventSink<FeedAdException> eventSink
    ) {
        TimingRegistry.getInstance().getClass();
        // The error carries the urls of the VAST error tracking events. If the VAST has no error
        // event, an empty list is used.
        final FeedAdException error = new MediaUriError(

                err, uri.toString(), placementIdProvider.get(), cacheKey,
                loadedAd.getTag(),
                Optionals.mapOrElse(
                        loadedAd.vast.getTrackingEvents().get(EventType.error),
                        ImageAdPresenter::extractCodes,
                        Collections.emptyList()

                )
        );

        // When sampled, the failure is also sent as a request event with the reason
        // ErrorReasonMediaPlaybackFailed.
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestSink.send(
                    new VastAssetFailure(
                            placementIdProvider.get(),
                            cacheKey,
                            loadedAd.getTag(),
                            mediaSettings,
                            error,
                            ErrorReason.ErrorReasonMediaPlaybackFailed
                    )
            );

        }
        // The caller's sink receives the error whether or not reporting is sampled.
        eventSink.send(error);
    }

    private void onImageLoaded(Bitmap bitmap, Runnable loaded) {
        this.frame = bitmap;
        durationMillis = loadedAd.vast.getDuration();
        renderCallback = this::showBitmap;
        viewHolder.addListener(renderCallback);
        // The VAST duration is truncated to an int for the timer, together with the interval 77
        // and onCompleted.
        playbackTimer = new ProgressTimer((int)durationMillis, 77, onCompleted);

        TimingRegistry.getInstance().getClass();
        // loaded runs only after the frame, listener and timer are all set, so the calls that
        // follow it find the timer present.
        loaded.run();
    }

    private void loadFrame(PlacementView va) {
        Optionals.ifPresent(
                frame, (bitmap) -> showFrame(va, bitmap)
        );
    }

    private void showFrame(PlacementView vc, Bitmap bitmap) {
        // The shutter is sent false before the drawable is replaced.
        shutter.send(false);
        vc.getImageView().setImageDrawable(
                new BitmapDrawable(
                        vc.getResources(), bitmap
                )
        );
    }

    /**
     * Listener called by the view holder. A null view or a frame that has not loaded yet is a
     * no-op, and frame is read once into a local before use.
     */
    public final void showBitmap(PlacementView vc) {
        if (vc != null) {
            final Bitmap frm = frame;
            if (frm != null) {
                showFrame(vc, frm);
            }
        }
    }

    @Override
    public void release() {
        // Removes the stored callback. Before a load has succeeded, renderCallback is still null.
        viewHolder.removeListener(renderCallback);
    }

    @Override
    public void stop() {
        playbackTimer.stop();
    }

    @Override
    public void play() {
        // Paints the frame into the current view, if there is one, then clears the timer's stopped
        // flag so progress resumes.
        Optionals.ifPresent(viewHolder.get(), this::loadFrame);
        playbackTimer.stopped = false;
    }

    @Override
    public void pause() {
        // Pausing only sets the timer's stopped flag; the image stays on screen.
        playbackTimer.stopped = true;
    }

    @Override
    public void setAudioState(AudioModeController.AudioState state) {

    }

    @Override
    public void setSurface(SurfaceHandle surfaceHandle) {

    }

    @Override
    public void setView(PlacementView vc) {
        // The image view is raised above its siblings and the volume control is forced hidden for
        // this renderer.
        vc.getImageView().bringToFront();
        vc.setForceHideVolumeControl(true);
    }

    @Override
    public int getCurrentPosition() {
        // The position is read from the width field of the timer state, and the duration below
        // from its height field.
        return playbackTimer.getState().width;
    }

    @Override
    public int getDuration() {
        return playbackTimer.getState().height;
    }

    /**
     * Turns the tracking items into a list of their urls, in the same order.
     */
    public static List extractCodes(final List<TrackingItem> trackingItems) {
        return Query.copyOf(trackingItems)
                .map(TrackingItem::getUrl)
                .items;
    }
}
