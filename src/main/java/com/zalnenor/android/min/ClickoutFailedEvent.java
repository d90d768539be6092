package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class ClickoutFailedEvent extends ErrorEventBase {

  public final String reason;

  /**
   * The info text, not the ErrorReason, is stored as the event details; size values are passed as
   * zero.
   */
  public ClickoutFailedEvent(String placementId, String adUnitId, Tags$GetNativeTagResponse response,
      Throwable throwable,
      ErrorReason reason, String info) {
    super(placementId, adUnitId, response, null, 0, 0, throwable, reason);
    this.reason = info;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder b) {
    super.populateEvent(b);
    b.setType("verbose_vast_clickout_failed");
    b.setDetails(reason);
  }

  @Override
  public Collection<String> getTags() {
    return Collections.emptyList();
  }
}
