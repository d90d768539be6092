/*
 * Settings of a cached ad tag; BaseNativeEvent reads its serving id and universal ad ids from
 * here.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface AdTagInfo {

    String getAdServingId();

    long getDuration();

    Collection<Tracker> getUniversalAdIds();

    String getClickThroughUrl();

    Map<EventType, List<TrackingItem>> getTrackingEvents();

    List<TrackingGroup> getVerifications();

    List<MediaFile> getMediaFiles();

    long getSkipOffset();
}
