/*
 * Shared base for native events that implement AdRequestContext. The constructor copies the
 * placement, session, tag response and media settings. It derives the placement group, macro
 * format and placement context from the tag response and stamps the creation time. It also looks
 * up AdCache by session id for the serving id, universal ad ids and consent. Getters hand these
 * values back, and populateEvent writes them into a NativeEvent builder that subclasses extend
 * after calling super; getTags is not defined here and is left to each subclass.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public abstract class BaseNativeEvent implements AdRequestContext {

  public final Collection<Tracker> universalAdIds;
  public final String adServingId;
  public final Tags$GetNativeTagResponse tagResponse;
  public final String placementGroupId;
  public final com.zalnenor.proto.PlacementContext placementContext;
  public final String sessionId;
  public final AdMediaSettings mediaSettings;
  public final int contentPlayhead;
  public final int adMode;
  public final String placementId;
  public final Describable consent;
  public final AdFormat unknownMacros;
  public final long timestamp;

  /**
   * tag is dereferenced at once, so it must not be null; source may be null, which only drops the
   * URI and MIME type.
   */
  public BaseNativeEvent(final String placementId,
                  final String sessionId,
                  final Tags$GetNativeTagResponse tag,
                  final AdMediaSettings source,
                  int contentPlayhead, int adMode) {
    this.placementId = placementId;
    this.sessionId = sessionId;
    tagResponse = tag;
    mediaSettings = source;
    placementGroupId = tag.getPlacementGroupId();
    this.contentPlayhead = contentPlayhead;
    this.adMode = adMode;
    unknownMacros = AdFormat.forUnknownMacros(tag.getTag().getConfig().getUnknownMacros());
    placementContext = tag.getTrackingConfig().getPlacementContext();
    // The timestamp is fixed when the event is constructed, not when it is populated or sent.
    timestamp = System.currentTimeMillis();
    // Looks up the cached ad tag by session id. With no cache entry there are no UniversalAdIds and
    // no consent.
    final AdTag adTag = AdCache.getInstance().get(sessionId);
    if (adTag != null) {
      final AdTagInfo adTagInfo = adTag.getSettings();
      adServingId = adTagInfo != null ? adTagInfo.getAdServingId() : null;
      // With no tag info, adServingId is null and the UniversalAdId list is empty.
      universalAdIds = adTagInfo == null ? Collections.emptyList() : adTagInfo.getUniversalAdIds();
      // consent holds the cached tag's error info, and its presence decides whether populateEvent
      // writes tracking fields.
      consent = adTag.getErrorInfo();
    } else {
      this.adServingId = null;
      this.universalAdIds = Collections.emptyList();
      this.consent = null;
    }
  }

  @Override
  public Describable getConsent() {
    return consent;
  }

  @Override
  public AdFormat getAdFormat() {
    return unknownMacros;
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
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public Tags$GetNativeTagResponse getNativeTag() {
    return tagResponse;
  }

  /**
   * Constant 900 whatever the tag or session.
   */
  @Override
  public int getErrorCode() {
    return 900;
  }

  @Override
  public com.zalnenor.proto.PlacementContext getPlacementContext() {
    return placementContext;
  }

  /**
   * Unlike HeaderOverridesMapper, no new HashMap is made; the map comes straight from the tag
   * config.
   */
  @Override
  public Map<String, String> getHeaders() {
    return tagResponse.getTag().getConfig().getHeaderOverridesMap();
  }

  @Override
  public EventType getEvent() {
    // Base events carry no event type, so this is null unless a subclass overrides it.
    return null;
  }

  @Override
  public URI getUri() {
    // Null when no media settings were given, as VerboseVastTrackerEvent does by passing null.
    return mediaSettings == null ? null : mediaSettings.getUri();
  }

  @Override
  public int getContentPlayhead() {
    return contentPlayhead;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder eventBuilder) {
    // Ad type, tag id, tag request id and the sampling flag all come from the tag response held
    // since construction.
    eventBuilder.setAdType(tagResponse.getTag().getAdType())
      .setAdMode(adMode)
      .setPlacementId(placementId)
      .setPlacementGroupId(placementGroupId)
      .setTagId(tagResponse.getTag().getId())
      .setTagRequestId(tagResponse.getTagRequestId())
      .setReportingShouldSample(tagResponse.getReportingShouldSample());

    // MIME type is written only when media settings exist, so events built without them leave it
    // unset.
    if (mediaSettings != null) {
      eventBuilder.setMimeType(mediaSettings.getMimeType());
    }

    // Tracking label and enabled flag are written only when a cached tag supplied consent;
    // otherwise the builder keeps its current values.
    if(consent!=null) {
      eventBuilder.setTrackingLabel(consent.getLabel());
      eventBuilder.setTrackingEnabled(consent.isEnabled());
    }
  }
}
