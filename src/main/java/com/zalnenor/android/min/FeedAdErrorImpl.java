/*
 * Keeps the message and code of a FeedAdException, captured once when it is constructed, and
 * exposes them through FeedAdError.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdError;

public class FeedAdErrorImpl implements FeedAdError {
    public final String message;
    public final int code;

    public FeedAdErrorImpl(final FeedAdException exception) {
        this.message = exception.getMessage();
        this.code = exception.getErrorCode();
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, code 3 with message "timeout" gives "FeedAdError (3): timeout".
        return "FeedAdError (" + code + "): " + message;
    }
}
