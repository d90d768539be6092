package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Read-only view of a parsed ad tag: verification data, trackers, resources and timing.
 */
public interface AdTagInfo {

    String getVerificationId();

    long getMaxDuration();

    Collection<Tracker> getUniversalAdIds();

    String getRequestId();

    Map<EventType, List<TrackingItem>> getVerificationsByState();

    List<TrackingGroup> getJavascriptResources();

    List<MediaFile> getPlacementEvents();

    long getStartTime();
}
