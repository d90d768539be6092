package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one VAST document holds, as the parsers collect it.
 */
public class AdData {
    public final VastVersion version;
    public final Map<EventType, List<TrackingItem>> trackersByEvent = new HashMap<>();
    public final List<TrackingGroup> verifications = new ArrayList<>();
    public final List<MediaFile> mediaFiles = new ArrayList<>();
    public final List<Tracker> universalAdIds = new ArrayList<>();
    /** The Linear's skipoffset. */
    public String skipOffset;
    /** The ClickThrough URL. */
    public String clickThroughUrl;
    /** The Linear's Duration in ms. */
    public long duration;
    /** The AdServingId. */
    public String adServingId;
    /** A wrapper's followAdditionalWrappers. */
    public boolean followAdditionalWrappers = true;
    /** A wrapper's VASTAdTagURI; null for an inline ad. */
    public String vastAdTagUri;

    public AdData(final VastVersion version) {
        this.version = version;
    }

    /**
     * Groups trackers by event. An event's list is made with its first tracker. Repeated trackers
     * are all kept, in the order added.
     */
    public void addTrackingEvent(final EventType event, final String url, final String offset) {
        List<TrackingItem> items = trackersByEvent.get(event);
        if (items == null) {
            items = new ArrayList<>();
            trackersByEvent.put(event, items);
        }
        items.add(new TrackingEventData(event, url, offset));
    }

    public void setClickThroughUrl(final String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }
}
