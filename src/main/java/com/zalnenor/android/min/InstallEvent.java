/*
 * Request context for app install and update events, which carry no tag, session, placement,
 * headers or URI. Most getters return null, empty or fixed values. populateEvent writes only the
 * event name and, when consent is present, its tracking label and flag. The timestamp is taken at
 * construction.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class InstallEvent implements AdRequestContext {
  public final InstallType installType;
  public final Describable consent;
  public final long startTime;

  public InstallEvent(final InstallType installType, final Describable consent) {
    this.installType = installType;
    this.consent = consent;
    this.startTime = System.currentTimeMillis();
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder eventBuilder) {
    // INSTALL gives "install"; UPDATE, or a null type, gives "install_update".
    eventBuilder.setEventName(installType == InstallType.INSTALL ? "install" : "install_update");
    if(consent!=null) {
      eventBuilder.setTrackingLabel(consent.getLabel());
      eventBuilder.setTrackingEnabled(consent.isEnabled());
    }
  }

  @Override
  public Describable getConsent() {
    return consent;
  }

  @Override
  public AdFormat getAdFormat() {
    // Fixed ENCODE format; there is no tag config to take one from as BaseNativeEvent does.
    return AdFormat.ENCODE;
  }

  @Override
  public Collection<Tracker> getUniversalAdIds() {
    return Collections.emptyList();
  }

  @Override
  public String getAdServingId() {
    return null;
  }

  @Override
  public String getSessionId() {
    return null;
  }

  @Override
  public String getPlacementId() {
    return null;
  }

  @Override
  public Tags$GetNativeTagResponse getNativeTag() {
    return null;
  }

  @Override
  public int getErrorCode() {
    // Fixed error code, the same value BaseNativeEvent returns.
    return 900;
  }

  @Override
  public com.zalnenor.proto.PlacementContext getPlacementContext() {
    return com.zalnenor.proto.PlacementContext.PlacementContextUnknown;
  }

  @Override
  public Map<String, String> getHeaders() {
    // Null, not an empty map, so callers reading headers from a context must handle null here.
    return null;
  }

  @Override
  public EventType getEvent() {
    return null;
  }

  @Override
  public URI getUri() {
    return null;
  }


  @Override
  public int getContentPlayhead() {
    // Zero playhead.
    return 0;
  }

  @Override
  public Collection<String> getTags() {
    return Collections.emptyList();
  }

  @Override
  public long getTimestamp() {
    return startTime;
  }

  /**
   * InstallTracker picks INSTALL when the stored version is 0 and UPDATE for any other stored
   * value below the current one.
   */
  public enum InstallType {
    INSTALL, UPDATE
  }
}
