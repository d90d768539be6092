package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.PlacementContext;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

/**
 * Describes the context of a native ad request.
 */
public interface AdRequestContext {

  /**
   * Writes this context's fields into a native event being built.
   */
  void populateEvent(Models$NativeEvent.Builder event);

  Collection<Tracker> getUniversalAdIds();

  String getAdServingId();

  String getSessionId();

  String getPlacementId();

  Tags$GetNativeTagResponse getNativeTag();

  int getErrorCode();

  PlacementContext getPlacementContext();

  Map<String, String> getHeaders();

  EventType getEvent();

  URI getUri();

  AdFormat getAdFormat();

  int getContentPlayhead();

  /**
   * The consent that the request carries: the consent string and whether GDPR applies.
   */
  Describable getConsent();

  Collection<String> getTags();

  /**
   * Time the request context was created or recorded.
   */
  long getTimestamp();
}
