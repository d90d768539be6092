/*
 * Error event for a failed click-out. It hands the base class null and two zeros as its fourth to
 * sixth arguments. When filling a native event, it adds a fixed type string and the free-text
 * details after the base fields, and it reports no tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class ClickoutFailedEvent extends ErrorEventBase {

  public final String details;

  public ClickoutFailedEvent(String placementId, String sessionId, Tags$GetNativeTagResponse response,
      Throwable throwable,
      ErrorReason reason, String info) {
    super(placementId, sessionId, response, null, 0, 0, throwable, reason);
    this.details = info;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder b) {
    super.populateEvent(b);
    b.setType("verbose_vast_clickout_failed");
    b.setDetails(details);
  }

  @Override
  public Collection<String> getTags() {
    return Collections.emptyList();
  }
}
