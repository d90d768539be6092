/*
 * Is a native event that carries a failure. It keeps the causing Throwable and an ErrorReason,
 * lets the base class fill the event builder first, and then passes that builder with cause and
 * reason to ErrorUtils.recordError.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public abstract class ErrorEventBase extends BaseNativeEvent {
  public final Throwable cause;
  public final ErrorReason reason;

  public ErrorEventBase(String placementId, String sessionId, Tags$GetNativeTagResponse tagResponse, AdMediaSettings mediaSettings, int contentPlayhead, int adMode, Throwable cause, ErrorReason reason) {
    super(placementId, sessionId, tagResponse, mediaSettings, contentPlayhead, adMode);
    this.cause = cause;
    this.reason = reason;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder builder) {
    super.populateEvent(builder);
    ErrorUtils.recordError(builder, cause, reason);
  }
}
