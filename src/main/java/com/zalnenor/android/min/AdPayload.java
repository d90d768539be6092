package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Immutable holder of ad tag data, except verificationId; collections are stored as passed in.
 */
public class AdPayload implements AdTagInfo {
  public final Map<EventType, List<TrackingItem>> verificationsByState;
  public final List<MediaFile> placementEvents;
  public final List<TrackingGroup> javascriptResources;
  public final String requestId;
  public final long maxDuration;
  public final long startTime;
  /**
   * The only non-final field, so it can change after construction.
   */
  public String verificationId;
  public final Collection<Tracker> trackers;

  public AdPayload(Map<EventType, List<TrackingItem>> verificationsByState, List<MediaFile> placementEvents, List<TrackingGroup> javascriptResources, String requestId, long maxDuration, long startTime, String verificationId, Collection<Tracker> trackers) {
    this.verificationsByState = verificationsByState;
    this.placementEvents = placementEvents;
    this.javascriptResources = javascriptResources;
    this.requestId = requestId;
    this.maxDuration = maxDuration;
    this.startTime = startTime;
    this.verificationId = verificationId;
    this.trackers = trackers;
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public Collection<Tracker> getUniversalAdIds() {
    return trackers;
  }

  @Override
  public String getVerificationId() {
    return verificationId;
  }

  @Override
  public String getRequestId() {
    return requestId;
  }

  @Override
  public List<TrackingGroup> getJavascriptResources() {
    return javascriptResources;
  }

  @Override
  public Map<EventType, List<TrackingItem>> getVerificationsByState() {
    return verificationsByState;
  }

  @Override
  public long getMaxDuration() {
    return maxDuration;
  }

  @Override
  public List<MediaFile> getPlacementEvents() {
    return placementEvents;
  }

  /**
   * Copies every value from an existing AdTagInfo so callers can override single fields and build
   * a new payload.
   */
  public static class AdPayloadBuilder {
    public Map<EventType, List<TrackingItem>> verificationsByState;
    public List<MediaFile> placementEvents;
    public List<TrackingGroup> javascriptResources;
    public String requestId;
    public long maxDuration;
    public long startTime;
    public String verificationId;
    public Collection<Tracker> trackers;


    /**
     * Takes references to base's collections, so the built payload shares them with base.
     */
    public AdPayloadBuilder(AdTagInfo base) {
      setVerificationsByState(base.getVerificationsByState());
      setPlacementEvents(base.getPlacementEvents());
      setJavascriptResources(base.getJavascriptResources());
      setRequestId(base.getRequestId());
      setMaxDuration(base.getMaxDuration());
      setStartTime(base.getStartTime());
      setVerificationId(base.getVerificationId());
      setTrackers(base.getUniversalAdIds());
    }

    public AdPayloadBuilder setMaxDuration(long maxDuration) {
      this.maxDuration = maxDuration;
      return this;
    }

    public AdPayloadBuilder setVerificationId(String verificationId) {
      this.verificationId = verificationId;
      return this;
    }

    public AdPayloadBuilder setTrackers(Collection<Tracker> trackers) {
      this.trackers = trackers;
      return this;
    }

    public AdPayloadBuilder setJavascriptResources(List<TrackingGroup> javascriptResources) {
      this.javascriptResources = javascriptResources;
      return this;
    }

    public AdPayloadBuilder setVerificationsByState(Map<EventType, List<TrackingItem>> verificationsByState) {
      this.verificationsByState = verificationsByState;
      return this;
    }

    public AdPayloadBuilder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public AdPayloadBuilder setRequestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public AdPayloadBuilder setPlacementEvents(List<MediaFile> placementEvents) {
      this.placementEvents = placementEvents;
      return this;
    }

    /**
     * Values not overridden after construction still come from the base.
     */
    public AdPayload build() {
      return new AdPayload(verificationsByState, placementEvents, javascriptResources, requestId, maxDuration, startTime, verificationId, trackers);
    }
  }
}
