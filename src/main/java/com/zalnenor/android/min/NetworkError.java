/*
 * Failure to fetch the ad's resources over the network. It carries the placement, the tag id, the
 * tag response and the tracking URLs, with error code 5.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * A request for the ad's resources failed on the network.
 */
public class NetworkError extends FeedAdException {

    public NetworkError(String message, Throwable cause, String placementId, String adTagId,
                        Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls) {
        super(message, cause, placementId, adTagId, tagResponse, trackingUrls, 5);
    }

    @Override
    public int getErrorCode() {
        return 5;
    }
}
