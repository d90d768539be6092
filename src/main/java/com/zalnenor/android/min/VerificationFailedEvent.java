/*
 * Tracking event for verifications that did not run. It gathers the group's
 * verificationNotExecuted items and hands them to TrackingEvent with null and zero extras.
 * populateEvent then marks the event with the verification-failed error reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

public class VerificationFailedEvent extends TrackingEvent {

    public final int verificationCount;

    /**
     * Keeps only items typed verificationNotExecuted; items of other types are dropped.
     */
    public static List<TrackingItem> collectVerifications(final TrackingGroup trackingGroup) {
        return Query.wrap(trackingGroup.events)
                .filter(item -> item.getEventType() == EventType.verificationNotExecuted)
                .items;
    }

    public VerificationFailedEvent(final String adId,
                            final String sessionId,
                            final Tags$GetNativeTagResponse tag,
                            final TrackingGroup verificationGroup,
                            final int verificationCount) {
        // Session id comes last here, unlike in BaseNativeEvent, and verificationGroup must be
        // non-null because it is read before super runs.
        super(adId, tag, EventType.verificationNotExecuted, collectVerifications(verificationGroup), null, 0, 0, sessionId);
        this.verificationCount = verificationCount;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder eventBuilder) {
        super.populateEvent(eventBuilder);
        eventBuilder.setErrorReason(ErrorReason.ErrorReasonVerificationFailed);
    }
}
