package com.zalnenor.android.min;

/**
 * A request failed for a reason that has no error of its own.
 */
public class FailureError extends FeedAdException {

    public FailureError(String message, Throwable cause, String placementId, String adTagId) {
        // The code 1 goes to the base class and is also returned by getErrorCode. Both must stay
        // equal.
        super(message, cause, placementId, adTagId, null, null, 1);
    }

    @Override
    public int getErrorCode() {
        return 1;
    }
}
