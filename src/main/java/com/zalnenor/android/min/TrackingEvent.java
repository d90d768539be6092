package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A VAST tracking event of the ad (loaded, start, quartiles, mute, pause, skip, ...): sent to the
 * ad server, and its tracker URLs fired.
 */
public class TrackingEvent extends BaseNativeEvent {

    public final EventType event;
    public final List<TrackingItem> trackers;
    public final boolean direct;

    /** The event with the ad's trackers for it. */
    public TrackingEvent(String placementId, String requestId, Tags$GetNativeTagResponse tag, EventType event,
                         AdTagInfo vast, AdMediaSettings media, int offset, int size, boolean direct) {
        super(placementId, requestId, tag, media, offset, size);
        this.event = event;
        // A null vast, or an event with no entry in the map, leaves trackers null.
        this.trackers = vast == null ? null : vast.getTrackingEvents().get(event);
        this.direct = direct;
    }

    /** The event with the given trackers, at an offset of the playback. */
    public TrackingEvent(String placementId, Tags$GetNativeTagResponse tag, EventType event, List<TrackingItem> trackers,
                         AdMediaSettings media, long offset, long duration, String requestId) {
        // Offset and duration are cast to int; values above Integer.MAX_VALUE ms wrap around.
        super(placementId, requestId, tag, media, (int) offset, (int) duration);
        this.event = event;
        this.trackers = trackers;
        // Events built with explicit trackers are never direct.
        this.direct = false;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        builder.setType(ErrorUtils.eventName(event));
    }

    @Override
    public EventType getEvent() {
        return event;
    }

    @Override
    public Collection<String> getTags() {
        // Null trackers give an empty list; otherwise the URLs come back in tracker order.
        return trackers == null ? Collections.<String>emptyList() : Query.wrap(trackers).map(TrackingItem::getUrl).items;
    }
}
