package com.zalnenor.android;

/**
 * An error that FeedAd reports to its listeners.
 */
public interface FeedAdError {
    /**
     * Always one of the FeedAdErrorCode values, from 1 to 8.
     */
    @FeedAdErrorCode
    int getErrorCode();

    String getErrorMessage();
}
