/*
 * Holds the data of one ad tag (tracking events keyed by event type, media files, verification
 * groups, click-through URL, duration, skip offset, serving id and universal ad ids) and returns
 * it through the AdTagInfo getters. The nested builder takes over every value of any AdTagInfo,
 * lets single values be replaced through chained setters, and build() returns a new AdPayload from
 * its current fields. An existing tag can thus be copied with some values changed.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Immutable holder of ad tag data, except adServingId; collections are stored as passed in.
 */
public class AdPayload implements AdTagInfo {
  public final Map<EventType, List<TrackingItem>> trackingEvents;
  public final List<MediaFile> mediaFiles;
  public final List<TrackingGroup> verifications;
  public final String clickThroughUrl;
  public final long duration;
  public final long skipOffset;
  /**
   * The only non-final field, so the serving id can be reassigned after construction and
   * getAdServingId returns whatever was set last.
   */
  public String adServingId;
  public final Collection<Tracker> universalAdIds;

  /**
   * build() passes its fields in this exact parameter order, so a change here must be mirrored
   * there.
   */
  public AdPayload(Map<EventType, List<TrackingItem>> trackingEvents, List<MediaFile> mediaFiles, List<TrackingGroup> verifications, String clickThroughUrl, long duration, long skipOffset, String adServingId, Collection<Tracker> universalAdIds) {
    this.trackingEvents = trackingEvents;
    this.mediaFiles = mediaFiles;
    this.verifications = verifications;
    this.clickThroughUrl = clickThroughUrl;
    this.duration = duration;
    this.skipOffset = skipOffset;
    this.adServingId = adServingId;
    this.universalAdIds = universalAdIds;
  }

  @Override
  public long getSkipOffset() {
    return skipOffset;
  }

  @Override
  public Collection<Tracker> getUniversalAdIds() {
    return universalAdIds;
  }

  @Override
  public String getAdServingId() {
    return adServingId;
  }

  @Override
  public String getClickThroughUrl() {
    return clickThroughUrl;
  }

  @Override
  public List<TrackingGroup> getVerifications() {
    return verifications;
  }

  @Override
  public Map<EventType, List<TrackingItem>> getTrackingEvents() {
    return trackingEvents;
  }

  @Override
  public long getDuration() {
    return duration;
  }

  @Override
  public List<MediaFile> getMediaFiles() {
    return mediaFiles;
  }

  /**
   * Fields are public and are passed to the constructor unchanged; calling build() twice gives two
   * payloads that share the same collection objects.
   */
  public static class AdPayloadBuilder {
    public Map<EventType, List<TrackingItem>> trackingEvents;
    public List<MediaFile> mediaFiles;
    public List<TrackingGroup> verifications;
    public String clickThroughUrl;
    public long duration;
    public long skipOffset;
    public String adServingId;
    public Collection<Tracker> universalAdIds;


    /**
     * Each setter copies one getter of base, and the setter names differ from the fields they set:
     * setVerificationsByState sets trackingEvents, setPlacementEvents sets mediaFiles,
     * setJavascriptResources sets verifications, setRequestId sets clickThroughUrl, setMaxDuration
     * sets duration, setStartTime sets skipOffset, setVerificationId sets adServingId and
     * setTrackers sets universalAdIds.
     */
    public AdPayloadBuilder(AdTagInfo base) {
      setVerificationsByState(base.getTrackingEvents());
      setPlacementEvents(base.getMediaFiles());
      setJavascriptResources(base.getVerifications());
      setRequestId(base.getClickThroughUrl());
      setMaxDuration(base.getDuration());
      setStartTime(base.getSkipOffset());
      setVerificationId(base.getAdServingId());
      setTrackers(base.getUniversalAdIds());
    }

    public AdPayloadBuilder setMaxDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public AdPayloadBuilder setVerificationId(String adServingId) {
      this.adServingId = adServingId;
      return this;
    }

    public AdPayloadBuilder setTrackers(Collection<Tracker> universalAdIds) {
      this.universalAdIds = universalAdIds;
      return this;
    }

    public AdPayloadBuilder setJavascriptResources(List<TrackingGroup> verifications) {
      this.verifications = verifications;
      return this;
    }

    public AdPayloadBuilder setVerificationsByState(Map<EventType, List<TrackingItem>> trackingEvents) {
      this.trackingEvents = trackingEvents;
      return this;
    }

    public AdPayloadBuilder setStartTime(long skipOffset) {
      this.skipOffset = skipOffset;
      return this;
    }

    public AdPayloadBuilder setRequestId(String clickThroughUrl) {
      this.clickThroughUrl = clickThroughUrl;
      return this;
    }

    public AdPayloadBuilder setPlacementEvents(List<MediaFile> mediaFiles) {
      this.mediaFiles = mediaFiles;
      return this;
    }

    public AdPayload build() {
      return new AdPayload(trackingEvents, mediaFiles, verifications, clickThroughUrl, duration, skipOffset, adServingId, universalAdIds);
    }
  }
}
