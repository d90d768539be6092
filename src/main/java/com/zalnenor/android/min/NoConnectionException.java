package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * An Exception that is thrown when a connectivity error occurs.
 *
 */
public class NoConnectionException extends FeedAdException {
  /**
   * Creates a new instance of {@link NoConnectionException} with an error description.
   *
   * @param throwable the {@link Throwable} that caused this Exception.
   * @param placementId the placementId, if available.
   * @param adTagId the adTagId, if available.
   * @param tagResponse the received GetNativeTagResponse, if available.
   * @param trackingUrls a collection of urls to send a tracking event to.
   */
  public NoConnectionException(Throwable throwable, String placementId, String adTagId, Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls) {
    // Only throwable, placementId and adTagId are kept; tagResponse and trackingUrls are passed as
    // null, and the stored code 301 differs from getErrorCode().
    super("no connection to the internet", throwable, placementId, adTagId, null, null, 301);
  }

  @Override
  public ErrorReason getErrorReason() {
    return ErrorReason.ErrorReasonNoConnectivity;
  }

  @Override
  public int getErrorCode() {
    // Returned code; the stored errorCode field holds 301 instead.
    return 6;
  }
}
