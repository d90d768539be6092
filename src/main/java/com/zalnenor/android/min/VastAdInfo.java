package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAdInfo implements AdTagInfo
{
    public final Map<EventType, List<TrackingItem>> verificationsByType = new HashMap<>();

    public final List<MediaFile> resources = new ArrayList<>();

    public final List<TrackingGroup> vendors = new ArrayList<>();
    public long baseTime = 0;
    /**
     * Reports -1 until update() replaces it with a parser.
     */
    public LazyValue<Long> durationCache = new LazyValue<>(() -> -1L);
    public String mimeType = null;
    public String durationString = null;
    public String videoViewUid = null;
    public final List<Tracker> events = new ArrayList<>();

    /**
     * A null skipOffset keeps the previous durationString. The duration cache is rebuilt either way, so
     * a baseTime set beforehand is used in the next parse.
     */
    public final void update(AdData adData) {
        if (adData.skipOffset != null) {
            this.durationString = adData.skipOffset;
        }

        this.durationCache = new LazyValue<>(this::parseDuration);
    }

    /**
     * Returns -1 when durationString is absent or fails to parse. A percentage value is resolved
     * against baseTime.
     */
    private Long parseDuration() {
        if (durationString == null) {
            return -1L;
        }

        try {
            return TimeUtils.parseTimeOrPercent(durationString, baseTime);
        } catch (VastFormatException e) {
            return -1L;
        }
    }

    @Override
    public long getSkipOffset() {
        return durationCache.get();
    }

    @Override
    public Collection<Tracker> getUniversalAdIds() {
        return events;
    }

    @Override
    public String getAdServingId() {
        return videoViewUid;
    }

    @Override
    public String getClickThroughUrl() {
        return mimeType;
    }

    @Override
    public List<TrackingGroup> getVerifications() {
        return vendors;
    }

    @Override
    public Map<EventType, List<TrackingItem>> getTrackingEvents() { return verificationsByType; }

    @Override
    public long getDuration() {
        return baseTime;
    }

    @Override
    public List<MediaFile> getMediaFiles() {
        return resources;
    }
}
