/*
 * Chooses one media file from a loaded VAST ad and turns it into playable asset settings.
 * pickMedia passes every media file through structure, mime-type, URL whitelist/blacklist and
 * bitrate checks. It builds an asset with a macro-expanded URI for each file that passes, sorts
 * the assets by mime priority, height and area, takes the first, and applies the tag-level
 * scalable, aspect-ratio and responsive settings to it. Rejections go to the reporter with a
 * reason text, except URL filter rejections, which go to the error listener.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.MaintainAspectRatio;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Scalable;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MediaFilePicker implements MediaSelector {

    /**
     * All mime lists are checked against lower-cased types, so "VIDEO/MP4" matches "video/mp4".
     */
    public static final Collection<String> VIDEO_MIME_TYPES = Arrays.asList(
            "video/mp4",
            "video/3gpp",
            "video/mp2t",
            "video/webm",
            "video/matroska"
    );
    /**
     * Both the "image/" and the "img/" prefixes are accepted.
     */
    public static final Collection<String> IMAGE_MIME_TYPES = Arrays.asList(
            "image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp", "image/bmp",
            "img/png", "img/jpg", "img/jpeg", "img/gif", "img/webp", "img/bmp"
    );
    public static final Collection<String> HTML_MIME_TYPES = Collections.singletonList("text/html");
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> tagResponseMapper;

    public MediaFilePicker(Mapper<Tags$GetNativeTagResponse, UriBuilder> tagResponseMapper) {
        this.tagResponseMapper = tagResponseMapper;
    }

    public AdMediaSettings pickMedia(final LoadedAd loadedAd, final EventSink<MediaFile> errorListener, final PairConsumer<MediaFile, String> reporter) {
        final Models$Tag tag = loadedAd.getTag().getTag();
        final Models$TagConfig config = tag.getConfig();

        // Each resolver holds an on value and an off value of a tag enum and combines it with an
        // asset's own boolean in the final map step.
        final EnumPairResolver<Scalable> sizeEnumMap = new EnumPairResolver<>(Scalable.ScalableOn, Scalable.ScalableOff);
        final EnumPairResolver<MaintainAspectRatio> aspectRatioEnumMap = new EnumPairResolver<>(MaintainAspectRatio.MaintainAspectRatioOn, MaintainAspectRatio.MaintainAspectRatioOff);
        final EnumPairResolver<Scalable> responsiveEnumMap = new EnumPairResolver<>(Scalable.ScalableResponsive, Scalable.ScalableOff);

        // Built once per call from the tag response and shared by every candidate's createAsset.
        final UriBuilder macros = tagResponseMapper.map(loadedAd.getTag());

        // Filter order matters: validateMediaFile rejects a null or empty mimeType, and the mime
        // and bitrate checks after it call mimeType.toLowerCase().
        return Query.wrap(loadedAd.vast.getMediaFiles())
                .filter(mediaFile -> this.validateMediaFileFor(reporter, mediaFile))
                .filter(mediaFile -> this.validateMimeFor(reporter, mediaFile))
                .filter(mediaFile -> this.filterVastUrlFor(config, errorListener, mediaFile))
                .filter(mediaFile -> this.checkBitrateForTag(loadedAd, reporter, mediaFile))
                .map(mediaFile -> this.createAsset(loadedAd, macros, reporter, mediaFile))
                .filter(StringMatchers::isNotNull)
                .sortedBy(byMimePriority(), byHeight(), byArea())
                .map(asset -> {
                    // A responsive asset is always treated as scalable, whatever the scalable
                    // resolution gives.
                    final boolean responsive = responsiveEnumMap.resolve(asset.isResponsive(), tag.getScalable());
                    final boolean scalable = responsive || sizeEnumMap.resolve(asset.isScalable(), tag.getScalable());
                    final boolean maintainAspectRatio = aspectRatioEnumMap.resolve(asset.isMaintainAspectRatio(), tag.getMaintainAspectRatio());
                    // A new asset is built because the sorted one still carries the media file's
                    // raw flags, not the resolved ones.
                    return new ImmutableAsset(
                            asset.getUri(), asset.getOriginalUrl(),
                            asset.getMimeType(), asset.getWidth(),
                            asset.getHeight(), asset.getBitrate(),
                            scalable, maintainAspectRatio, responsive);
                })
                .first();
    }

    private boolean checkBitrateForTag(final LoadedAd loadedAd, final PairConsumer<MediaFile, String> reporter, MediaFile mediaFile) {
        return this.validateBitrate(mediaFile, loadedAd.getTag().getMaxBitrate(), reporter);
    }

    private boolean validateMediaFileFor(final PairConsumer<MediaFile, String> reporter, MediaFile mediaFile) {
        return this.validateMediaFile(mediaFile, reporter);
    }

    private AdMediaSettings createAsset(final LoadedAd loadedAd, final UriBuilder macros, final PairConsumer<MediaFile, String> reporter, MediaFile mediaFile) {
        try {
            return new ImmutableAsset(
                    macros.build(mediaFile.url, AdFormat.forUnknownMacros(loadedAd.getTag().getTag().getConfig().getUnknownMacros())),
                    mediaFile.url,
                    mediaFile.mimeType,
                    mediaFile.width,
                    mediaFile.height,
                    mediaFile.bitrate,
                    mediaFile.scalable,
                    mediaFile.maintainAspectRatio,
                    mediaFile.responsive
            );
        } catch (URISyntaxException e) {
            // A malformed URL is reported and mapped to null, which the isNotNull filter in
            // pickMedia then drops.
            reporter.accept(mediaFile, "invalid asset url: "+e.getMessage());
            return null;
        }
    }

    /**
     * A lower rank sorts first: video is 1, HTML 2, image 3 and anything else 900, so a video/mp4
     * file comes before a text/html one.
     */
    public final Comparator<AdMediaSettings> byMimePriority() {
        Mapper<AdMediaSettings, Integer> extractor = adMediaSettings -> {
            final String mime = adMediaSettings.getMimeType().toLowerCase();
            if (VIDEO_MIME_TYPES.contains(mime)) {
                return 1;
            }
            if (HTML_MIME_TYPES.contains(mime)) {
                return 2;
            }
            if (IMAGE_MIME_TYPES.contains(mime)) {
                return 3;
            }

            return 900;
        };
        return (a, b) -> extractor.map(a).compareTo(extractor.map(b));
    }

    public final Comparator<AdMediaSettings> byHeight() {
        // Multiplying by -1 reverses the order, so a 1080-high asset sorts before a 720-high one.
        return (a, b) -> Integer.valueOf(a.getHeight()).compareTo(b.getHeight()) * -1;
    }

    public final Comparator<AdMediaSettings> byArea() {
        return (a, b) -> {
            // Larger area first; for example, 1920x1080 (2073600) comes before 1280x720 (921600).
            int aArea = a.getWidth() * a.getHeight();
            int bArea = b.getWidth() * b.getHeight();
            return Integer.valueOf(aArea).compareTo(bArea) * -1;
        };
    }

    public final boolean validateBitrate(MediaFile mediaFile, int maxBitrate, PairConsumer<MediaFile, String> reporter) {
        // Only video files are limited, and any other type passes. Example: a video at 3000 with a
        // maximum of 2500 fails and reports "bitrate too high (3000 > 2500)".
        boolean valid = !VIDEO_MIME_TYPES.contains(mediaFile.mimeType.toLowerCase()) || mediaFile.bitrate <= maxBitrate;
        if (!valid) {
            FeedAdLogger.warn("MediaFilePicker", "invalid bitrate: " + mediaFile);
            reporter.accept(mediaFile, String.format(Locale.ENGLISH, "bitrate too high (%d > %d)", mediaFile.bitrate, maxBitrate));
        }
        return valid;
    }

    public boolean validateMimeType(MediaFile mediaFile, PairConsumer<MediaFile,String> reporter) {
        // Accepted if the lower-cased type is in any of the three lists; otherwise it is logged at
        // debug level and reported with the lower-cased type.
        final String mime = mediaFile.mimeType.toLowerCase();
        final boolean valid = VIDEO_MIME_TYPES.contains(mime)
                              || IMAGE_MIME_TYPES.contains(mime)
                              || HTML_MIME_TYPES.contains(mime);
        if (!valid) {
            FeedAdLogger.debug("MediaFilePicker", "unsupported media type: " + mediaFile);
            reporter.accept(mediaFile, "unsupported mime type: " + mime);
        }
        return valid;
    }

    private boolean validateMimeFor(final PairConsumer<MediaFile, String> reporter, MediaFile mediaFile) {
        return this.validateMimeType(mediaFile, reporter);
    }

    public boolean validateMediaFile(MediaFile mediaFile, PairConsumer<MediaFile, String> reporter) {
        // Width and height must both be positive, the mime type must be non-empty and the URL
        // present; a 0x480 file fails and reports "[size=0x480]".
        boolean valid = mediaFile.width > 0
                        && mediaFile.height > 0
                        && mediaFile.mimeType != null && !mediaFile.mimeType.isEmpty()
                        && mediaFile.url != null;

        if (!valid) {
            FeedAdLogger.warn("MediaFilePicker", "invalid MediaFile: " + mediaFile);
            reporter.accept(mediaFile, String.format(Locale.ENGLISH,
                    "failed validation: [size=%dx%d] [mime=%s]",
                    mediaFile.width, mediaFile.height, mediaFile.mimeType));
        }

        return valid;
    }

    public final boolean filterByVastWhitelist(MediaFile mediaFile, Models$TagConfig config, EventSink<MediaFile> errorListener) {
        // The URL must contain at least one whitelist entry and no blacklist entry.
        final boolean valid = StringMatchers.containsAny(mediaFile.url, config.getVastRequestWhitelistList())
                        && StringMatchers.containsNone(mediaFile.url, config.getVastRequestBlacklistList());

        // errorListener may be null, in which case a rejection is not sent anywhere.
        if (!valid && errorListener != null) {
            errorListener.send(mediaFile);
        }

        return valid;
    }

    private boolean filterVastUrlFor(Models$TagConfig config, EventSink<MediaFile> errorListener, MediaFile mediaFile) {
        return this.filterByVastWhitelist(mediaFile, config, errorListener);
    }
}
