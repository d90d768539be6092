package com.zalnenor.android.min;

/**
 * An argument given to the SDK is invalid, such as a malformed client token.
 */
public class InvalidArgumentError extends FeedAdException {

    public InvalidArgumentError(String message, Throwable cause, String placementId) {
        // The code 7 given here must match getErrorCode.
        super(message, cause, placementId, null, null, null, 7);
    }

    @Override
    public int getErrorCode() {
        return 7;
    }
}
