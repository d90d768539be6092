package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The VAST data of an ad, merged from its wrappers and its inline document: trackers, media files,
 * verifications, duration, skip offset, click-through URL, AdServingId and UniversalAdIds.
 */
public class VastAdInfo implements AdTagInfo
{
    public final Map<EventType, List<TrackingItem>> trackersByEvent = new HashMap<>();

    public final List<MediaFile> resources = new ArrayList<>();

    public final List<TrackingGroup> vendors = new ArrayList<>();
    /**
     * Zero until set; a percentage skip offset is resolved against whatever value this holds when
     * parsed.
     */
    public long durationMs = 0;
    /**
     * Reports -1 until update() replaces it with a parser.
     */
    public LazyValue<Long> skipOffsetMs = new LazyValue<>(() -> -1L);
    public String clickThroughUrl = null;
    public String skipOffset = null;
    public String adServingId = null;
    /**
     * getUniversalAdIds returns this list itself, so callers share it, as with the other lists
     * here.
     */
    public final List<Tracker> universalAdIds = new ArrayList<>();

    /**
     * A null skipOffset keeps the previous skipOffset. The skip offset is parsed again either way,
     * so a durationMs set beforehand is used in the next parse.
     */
    public final void update(AdData adData) {
        if (adData.skipOffset != null) {
            this.skipOffset = adData.skipOffset;
        }

        // A new LazyValue replaces the old one, so a result computed from an earlier skip offset
        // or duration is not reused.
        this.skipOffsetMs = new LazyValue<>(this::parseSkipOffset);
    }

    /**
     * Returns -1 when skipOffset is absent or fails to parse. A percentage value is resolved
     * against durationMs.
     */
    private Long parseSkipOffset() {
        if (skipOffset == null) {
            return -1L;
        }

        try {
            // A malformed offset gives -1, the same as no skip offset at all.
            return TimeUtils.parseTimeOrPercent(skipOffset, durationMs);
        } catch (VastFormatException e) {
            return -1L;
        }
    }

    @Override
    public long getSkipOffset() {
        return skipOffsetMs.get();
    }

    @Override
    public Collection<Tracker> getUniversalAdIds() {
        return universalAdIds;
    }

    @Override
    public String getAdServingId() {
        return adServingId;
    }

    @Override
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    @Override
    public List<TrackingGroup> getVerifications() {
        return vendors;
    }

    @Override
    public Map<EventType, List<TrackingItem>> getTrackingEvents() { return trackersByEvent; }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public List<MediaFile> getMediaFiles() {
        return resources;
    }
}
