package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdErrorCode;
import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Base class of all Exceptions that are related to a specific FeedAd Placement
 *
 */
public abstract class FeedAdException extends Exception {
  /**
   * Public and mutable, so any holder of the exception can change these after construction.
   */
  public String placementId;
  public String adTagId;
  public Tags$GetNativeTagResponse tagResponse;
  public Collection<String> trackingUrls;
  /**
   * Stored as given; it may differ from what getErrorCode() returns, since subclasses override
   * that with their own constant.
   */
  public int errorCode;

  /**
   * Creates a new instance of {@link FeedAdException} with an error description and additional data.
   *
   * @param message the description of the error.
   * @param cause the {@link Throwable} that caused this Exception.
   * @param placementId the placementId, if available.
   * @param adTagId the adTagId, if available.
   * @param tagResponse the received GetNativeTagResponse, if available.
   * @param trackingUrls a collection of urls to send a tracking event to.
   * @param errorCode a class specific value indicator the error code, use constants of {@link FeedAdErrorCode}.
   */
  public FeedAdException(String message, Throwable cause, String placementId, String adTagId, Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls, int errorCode) {
    super(message, cause);
    this.placementId = placementId;
    this.adTagId = adTagId;
    this.tagResponse = tagResponse;
    this.trackingUrls = trackingUrls;
    this.errorCode = errorCode;
  }

  /**
   * Builds the message from the super message, the message of the cause and the placementId.
   *
   * @return the combined message
   */
  @Override
  public String getMessage() {
    // Result is the super message, then ":\n" and the cause's message if there is a cause, then
    // "\nplacementId: " and the id if one is set.
    StringBuilder messageBuilder = new StringBuilder();
    // Appends the text "null" when the exception was built with a null message.
    messageBuilder.append(super.getMessage());
    if (getCause() != null) {
      messageBuilder.append(":\n");
      messageBuilder.append(getCause().getMessage());
    }
    if (placementId != null) {
      messageBuilder.append("\nplacementId: ");
      messageBuilder.append(placementId);
    }
    return messageBuilder.toString();
  }

  /**
   * Retrieves the error code as class specific value.
   *
   * @return the error code
   */
  @FeedAdErrorCode
  public abstract int getErrorCode();

  /**
   * Retrieves the corresponding {@link ErrorReason} for this exception.
   *
   * @return the  {@link ErrorReason} or {@link ErrorReason#ErrorReasonUnknown}, if no matching {@link ErrorReason} can be identified
   */
  public ErrorReason getErrorReason() {
    // Subclasses override this to report a specific reason.
    return ErrorReason.ErrorReasonUnknown;
  }
}
