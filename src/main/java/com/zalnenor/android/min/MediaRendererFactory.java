package com.zalnenor.android.min;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class MediaRendererFactory {
    public final MediaSelector renderers;

    public static MediaRendererFactory forRenderers(MediaFilePicker renderers) {
        return new MediaRendererFactory(renderers);
    }

    public Renderer createRenderer(LoadedAd loadedAd,
                                   Context context,
                                   ValueProvider<String> adId,
                                   String placementId,
                                   EventSink<Boolean> audioListener,
                                   Runnable finishCallback,
                                   EventSink<FeedAdException> errorCallback,
                                   ObservableProperty<PlacementView> videoViewSource,
                                   EventSink<AdRequestContext> requestHandler,
                                   Runnable htmlRenderReadyCallback) throws MediaUriError {
        // The picker reports blocked candidates through the first callback and failed candidates
        // through the second.
        AdMediaSettings mediaFile = ((MediaFilePicker) renderers).pickMedia(loadedAd,
                                                  candidate -> sendMediaEvent(loadedAd, requestHandler, adId,
                                                                              placementId, candidate),
                                                  (candidate, supportedMediaTypes) -> {
                                                        // Failures are sent only when the tag asks for
                                                        // sampled reporting.
                                                        if (loadedAd.getTag().getReportingShouldSample()) {
                                                            requestHandler.send(new VastAssetFailure(adId.get(),
                                                                                                     placementId,
                                                                                                     loadedAd.getTag(),
                                                                                                     candidate,
                                                                                                     supportedMediaTypes));
                                                        }
                                                   });

        // With no usable media the message tells apart an ad with no files from one whose files
        // were all rejected.
        if (mediaFile == null) {
            final Exception exception = loadedAd.vast.getMediaFiles().isEmpty()
                                        ? new Exception("the ad has no media files")
                                        : new Exception("all media files were blocked or invalid");

            List<String> errorEvents = Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error),
                                                           MediaRendererFactory::extractNames,
                                                           Collections.emptyList());

            // The error URLs of the VAST error events are attached so they can be reported with
            // the failure.
            throw new MediaUriError(exception, null, adId.get(), placementId, loadedAd.getTag(), errorEvents, 403);
        }

        Renderer result;
        // Lowercased so the type matches the lowercase sets regardless of the case in the ad.
        String mimeType = mediaFile.getMimeType().toLowerCase();
        if (MediaFilePicker.VIDEO_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating VideoRenderer");
            result = new MediaVideoPlayer(
                context, loadedAd, mediaFile, adId, placementId, audioListener, finishCallback,
                errorCallback, requestHandler);
        } else if (MediaFilePicker.IMAGE_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating ImageRenderer");
            result = new ImageAdPresenter(
                context, loadedAd, mediaFile, adId, placementId, audioListener, finishCallback,
                errorCallback, videoViewSource, requestHandler);
        } else if (MediaFilePicker.HTML_MIME_TYPES.contains(mimeType)) {
            FeedAdLogger.debug("MediaRendererFactory", "creating HtmlRenderer");
            result = new WebAdPresenter(
                context, loadedAd, mediaFile, adId, placementId, audioListener, finishCallback, errorCallback,
                videoViewSource, requestHandler, htmlRenderReadyCallback);
        } else {
            // An unknown MIME type fails with the same code 403 as when no media file is found.
            List<String> errorEvents = Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error),
                                                           MediaRendererFactory::extractIds,
                                                           Collections.emptyList());
            throw new MediaUriError(new IllegalArgumentException("MIME type not supported"), mediaFile.toString(),
                                    adId.get(), placementId, loadedAd.getTag(), errorEvents, 403);
        }

        return result;
    }

    public static void sendMediaEvent(LoadedAd loadedAd,
                                      EventSink<AdRequestContext> requestHandler,
                                      ValueProvider<String> adId,
                                      String placementId,
                                      MediaFile mediaFile) {
        // Blocked-media events are sent only when the tag's reporting is sampled.
        if (loadedAd.getTag().getReportingShouldSample()) {
            requestHandler.send(
                new VastAssetBlockedEvent(
                    adId.get(),
                    placementId,
                    loadedAd.getTag(),
                    mediaFile.url));
        }
    }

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

    public MediaRendererFactory(MediaSelector renderers) {
        this.renderers = renderers;
    }
}
