/*
 * Error for a reached resume timeout, wrapping a new RuntimeException with the ad, session, tag
 * and tracking URLs; getErrorCode gives 3.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class ResumeTimeoutException extends FeedAdException {

    public ResumeTimeoutException(String adId, String sessionId, Tags$GetNativeTagResponse tag, Collection<String> trackingUrls) {
        super("resume timeout reached", new RuntimeException(), adId, sessionId, tag, trackingUrls, 304);
    }

    @Override
    public int getErrorCode() {
        return 3;
    }

}
