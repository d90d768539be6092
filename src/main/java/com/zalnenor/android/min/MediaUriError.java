/*
 * Exception for media-file failures, reported with the media-playback-failed reason. The two
 * constructors differ only in the code handed to FeedAdException: 401 by default, or a
 * caller-chosen value such as the 403 used when no renderer can be built. getErrorCode itself
 * returns the constant 4 whichever constructor was used.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class MediaUriError extends FeedAdException {
    public MediaUriError(Exception exception,
                         String uri,
                         String placementId,
                         String adUnitId,
                         Tags$GetNativeTagResponse response,
                         Collection<String> errorEvents) {
        // A null uri is concatenated as the text 'null'.
        super("error in media URI: " + uri, exception, placementId, adUnitId, response, errorEvents, 401);
    }

    public MediaUriError(Exception exception,
                         String uri,
                         String placementId,
                         String adUnitId,
                         Tags$GetNativeTagResponse response,
                         Collection<String> errorEvents, int errorCode) {
        super("error in media URI: " + uri, exception, placementId, adUnitId, response, errorEvents, errorCode);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public int getErrorCode() {
        return 4;
    }
}
