/*
 * Exception for VAST parsing failures. The constructor forwards the inner VastException's own
 * error code to FeedAdException, while getErrorCode returns the fixed value 8 and getErrorReason
 * reports VAST parsing failed.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class VastParsingError extends FeedAdException {
    public VastParsingError(VastException inner,
                            String placementId,
                            String adUnitId,
                            Tags$GetNativeTagResponse response,
                            Collection<String> errorEvents) {
        super("error parsing vast", inner, placementId, adUnitId, response, errorEvents, inner.getErrorCode());
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonVastParsingFailed;
    }

    @Override
    public int getErrorCode() {
        return 8;
    }
}
