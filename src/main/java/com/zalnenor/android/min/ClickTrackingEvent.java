package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A click on the ad: the click event with the ad's click trackers.
 */
public class ClickTrackingEvent extends TrackingEvent {
    public ClickTrackingEvent(String placementId, String requestId, Tags$GetNativeTagResponse tag, AdTagInfo vast,
                              AdMediaSettings media, int width, int height) {
        // The event type is always click. The caller supplies everything else, including width and
        // height.
        super(placementId, requestId, tag, EventType.click, vast, media, width, height, true);
    }
}
