/*
 * Is a native event for a change in viewability. The flag chooses viewable or notViewable as the
 * event type, the event name is set from that type after the base fields, and the tracking URLs
 * are those of the ad's items for that type.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sent when the triggers viewability state changed from visible to non-visible or vice versa.
 *
 */
public class ViewabilityEvent extends BaseNativeEvent {
  public boolean viewable;
  public AdTagInfo adTagInfo;

  public ViewabilityEvent(boolean viewable, String placementId, String adTagId, Tags$GetNativeTagResponse tagResponse, AdTagInfo adTagInfo, AdMediaSettings mediaSettings, int videoWidth, int iconCount) {
    super(adTagId, placementId, tagResponse, mediaSettings, videoWidth, iconCount);
    this.viewable = viewable;
    this.adTagInfo = adTagInfo;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder builder) {
    super.populateEvent(builder);
    builder.setEventName(ErrorUtils.eventName(getEvent()));
  }

  @Override
  public EventType getEvent() {
    return viewable ? EventType.viewable : EventType.notViewable;
  }

  @Override
  public Collection<String> getTags() {
    // adTagInfo must be set; when the map has no items for this type, an empty URL list is
    // returned.
    List<TrackingItem> events = adTagInfo.getTrackingEvents().get(getEvent());
    List<TrackingItem> fallback = Collections.emptyList();
    return Query.wrap(events == null ? fallback : events).map(TrackingItem::getUrl).items;
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "%s: [visible: %s] %s", ViewabilityEvent.class.getSimpleName(), String.valueOf(viewable), placementId);
  }
}
