package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * No ad for the placement: the ad server or the VAST answered without one.
 */
public class NoFillError extends FeedAdException {

    public NoFillError(String placementId, String adTagId, String message, Tags$GetNativeTagResponse tagResponse,
                       Collection<String> trackingUrls) {
        // Unlike the other errors, placementId comes first and message third. No cause is kept,
        // and code 2 must match getErrorCode.
        super(message, null, placementId, adTagId, tagResponse, trackingUrls, 2);
    }

    @Override
    public int getErrorCode() {
        return 2;
    }
}
