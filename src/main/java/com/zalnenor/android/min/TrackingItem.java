/*
 * A tracking entry: its id, its event type and the URL to request.
 */
package com.zalnenor.android.min;

public interface TrackingItem {
    String getId();

    EventType getEventType();

    String getUrl();
}
