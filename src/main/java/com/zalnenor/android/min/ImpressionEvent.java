/*
 * Impression event for a native ad: it extends BaseNativeEvent with the resolved VAST data, marks
 * the event type as impression and lists the VAST impression tracking URLs as its tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ImpressionEvent extends BaseNativeEvent {

    public AdTagInfo vastResponse;

    public ImpressionEvent(
            String placementId,
            String requestId,
            Tags$GetNativeTagResponse otherTag,
            AdTagInfo vast,
            AdMediaSettings media, int startCount, int endCount) {
        super(placementId, requestId, otherTag, media, startCount, endCount);

        this.vastResponse = vast;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);

        // Written after the base class fills the builder, so impression is the type this event
        // ends up with.
        builder.setType(ErrorUtils.eventName(EventType.impression));
    }

    @Override
    public EventType getEvent() {
        return EventType.impression;
    }

    @Override
    public Collection<String> getTags() {
        // Looks up the impression entry of the VAST tracking-event map and converts it with
        // extractUrls; an empty list is the fallback handed to mapOrElse.
        Collection<String> result = Optionals.mapOrElse(
                (List) vastResponse.getTrackingEvents().get(EventType.impression),
                ImpressionEvent::extractUrls,
                Collections.emptyList());
        return result;
    }

    /**
     * Takes and returns a raw List: the input is cast to TrackingItem elements and each item's URL
     * is collected in order.
     */
    public static List extractUrls(List input) {
        List<TrackingItem> trackingItems = (List<TrackingItem>) input;

        return Query.wrap( trackingItems).map(p -> p.getUrl()).items;
    }

    @Override
    public String toString() {
        return ImpressionEvent.class.getSimpleName() + ": " + placementId;
    }
}
