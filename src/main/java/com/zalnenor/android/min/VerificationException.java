package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collections;

/**
 * An {@link Exception}, called when the verification was not successful.
 *
 */
public class VerificationException extends FeedAdException {
  /**
   * Creates a new instance of {@link VerificationException} with additional info.
   *
   * @param error the error of the failed verification.
   * @param placementId the placementId, if available.
   * @param adTagId the adTagId, if available.
   * @param tagResponse the received GetNativeTagResponse, if available.
   */
  public VerificationException(VerificationError error, String placementId, String adTagId, Tags$GetNativeTagResponse tagResponse) {
    // Error tracking URLs are always empty for this exception; the stored code 410 differs from
    // getErrorCode().
    super(error.getMessage(), error.getCause(), placementId, adTagId, tagResponse, Collections.emptyList(), 410);
  }

  @Override
  public ErrorReason getErrorReason() {
    return ErrorReason.ErrorReasonRequiredVerificationFailed;
  }

  @Override
  public int getErrorCode() {
    // Returned code; the stored errorCode field holds 410 instead.
    return 3;
  }
}
