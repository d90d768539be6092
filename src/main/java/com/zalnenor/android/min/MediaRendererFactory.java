/*
 * Turns a loaded ad into a renderer. It first asks the picker for a usable media file, then
 * chooses a video, image or HTML renderer from that file's MIME type. While picking, blocked and
 * unsupported candidates are reported through requestHandler, but only when the tag's
 * reporting-sample flag is set. If no file survives, or the chosen type matches none of the three
 * lists, it throws MediaUriError with the ad's error tracking URLs and code 403, so callers see
 * one exception type for both failures.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class MediaRendererFactory {
    public final MediaSelector mediaPicker;

    public static MediaRendererFactory forRenderers(MediaFilePicker mediaPicker) {
        return new MediaRendererFactory(mediaPicker);
    }

    public Renderer createRenderer(LoadedAd loadedAd,
                                   Context context,
                                   ValueProvider<String> placementIdProvider,
                                   String cacheKey,
                                   EventSink<Boolean> shutter,
                                   Runnable onCompleted,
                                   EventSink<FeedAdException> fatalErrorSink,
                                   ObservableProperty<PlacementView> videoViewSource,
                                   EventSink<AdRequestContext> requestHandler,
                                   Runnable htmlRenderReadyCallback) throws MediaUriError {
        // The field is typed as MediaSelector but cast to MediaFilePicker here, so instances must
        // be built with a MediaFilePicker, as forRenderers does. The first callback reports a
        // blocked candidate; the second reports a candidate together with the supported media
        // types.
        AdMediaSettings mediaFile = ((MediaFilePicker) mediaPicker).pickMedia(loadedAd,
                                                  candidate -> sendMediaEvent(loadedAd, requestHandler, placementIdProvider,
                                                                              cacheKey, candidate),
                                                  (candidate, supportedMediaTypes) -> {
                                                        if (loadedAd.getTag().getReportingShouldSample()) {
                                                            requestHandler.send(new VastAssetFailure(placementIdProvider.get(),
                                                                                                     cacheKey,
                                                                                                     loadedAd.getTag(),
                                                                                                     candidate,
                                                                                                     supportedMediaTypes));
                                                        }
                                                   });

        if (mediaFile == null) {
            // Separates an ad with no media files at all from one whose files were all rejected by
            // the picker; the difference only changes the message wording.
            final Exception exception = loadedAd.vast.getMediaFiles().isEmpty()
                                        ? new Exception("the ad has no media files")
                                        : new Exception("all media files were blocked or invalid");

            // Attaches the ad's error tracking URLs, or an empty list when the VAST has no error
            // events; extractNames and extractIds both yield URLs.
            List<String> errorEvents = Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error),
                                                           MediaRendererFactory::extractNames,
                                                           Collections.emptyList());

            throw new MediaUriError(exception, null, placementIdProvider.get(), cacheKey, loadedAd.getTag(), errorEvents, 403);
        }

        Renderer result;
        // Lowercased before the set lookups below, so 'VIDEO/MP4' and 'video/mp4' produce the same
        // lookup.
        String mimeType = mediaFile.getMimeType().toLowerCase();
        // Lists are checked in the order video, image, HTML, so a type found in several lists gets
        // the first matching renderer.
        if (MediaFilePicker.VIDEO_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating VideoRenderer");
            result = new MediaVideoPlayer(
                context, loadedAd, mediaFile, placementIdProvider, cacheKey, shutter, onCompleted,
                fatalErrorSink, requestHandler);
        } else if (MediaFilePicker.IMAGE_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating ImageRenderer");
            // The image and HTML renderers also receive videoViewSource; the video renderer does
            // not.
            result = new ImageAdPresenter(
                context, loadedAd, mediaFile, placementIdProvider, cacheKey, shutter, onCompleted,
                fatalErrorSink, videoViewSource, requestHandler);
        } else if (MediaFilePicker.HTML_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating HtmlRenderer");
            // Only the HTML renderer receives htmlRenderReadyCallback.
            result = new WebAdPresenter(
                context, loadedAd, mediaFile, placementIdProvider, cacheKey, shutter, onCompleted, fatalErrorSink,
                videoViewSource, requestHandler, htmlRenderReadyCallback);
        } else {
            List<String> errorEvents = Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error),
                                                           MediaRendererFactory::extractIds,
                                                           Collections.emptyList());
            // Here the chosen file's description is passed as the URI, whereas the no-file case
            // passes null and its message reads 'error in media URI: null'.
            throw new MediaUriError(new IllegalArgumentException("MIME type not supported"), mediaFile.toString(),
                                    placementIdProvider.get(), cacheKey, loadedAd.getTag(), errorEvents, 403);
        }

        return result;
    }

    /**
     * Reports a blocked candidate by its URL, gated on the same sampling flag as the
     * unsupported-type report.
     */
    public static void sendMediaEvent(LoadedAd loadedAd,
                                      EventSink<AdRequestContext> requestHandler,
                                      ValueProvider<String> placementIdProvider,
                                      String cacheKey,
                                      MediaFile mediaFile) {
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestHandler.send(
                new VastAssetBlockedEvent(
                    placementIdProvider.get(),
                    cacheKey,
                    loadedAd.getTag(),
                    mediaFile.url));
        }
    }

    /**
     * Maps tracking items to their URLs; extractNames below performs the same mapping.
     */
    public static List<String> extractIds(List<TrackingItem> items) {
        return Query.wrap(items)
            .map(TrackingItem::getUrl)
            .items;
    }

    public static List<String> extractNames(List<TrackingItem> items) {
        return Query.wrap(items)
            .map(TrackingItem::getUrl)
            .items;
    }

    public MediaRendererFactory(MediaSelector mediaPicker) {
        this.mediaPicker = mediaPicker;
    }
}
