/*
 * Reports that a VAST tracker request failed, carrying the error, its reason and the event id and
 * name of the tracker involved.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastTrackerFailedEvent extends ErrorEventBase {

    public final String eventId;
    public final String eventName;

    public VastTrackerFailedEvent(String placementId,
                                  String trackingKey,
                                  Tags$GetNativeTagResponse tag,
                                  Throwable error,
                                  ErrorReason errorReason,
                                  String eventId,
                                  String eventName) {
        // Passes null media settings and zero start and end counts to the base.
        super(placementId, trackingKey, tag, null, 0, 0, error, errorReason);

        this.eventId = eventId;
        this.eventName = eventName;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);

        // Set after the base fills the builder, so this type string is the final one; the event
        // name and id identify the tracker.
        builder.setType("verbose_vast_tracker_failed");
        builder.setEventName(eventName);
        builder.setEventId(eventId);
    }

    @Override
    public Collection<String> getTags() {
        // No tracking URLs are attached to this event.
        return Collections.emptyList();
    }


}
