/*
 * Turns a MediaPlayer error callback's what/extra pair into a FeedAdException. Both numbers go
 * into the message, and a numeric code is derived from extra alone by mapErrorCode. The exception
 * always reports a media-playback-failed reason and an error code of 3.
 */
package com.zalnenor.android.min;

import android.media.MediaPlayer;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class MediaPlaybackException extends FeedAdException {

    public MediaPlaybackException(int what, int extra, String adTagId, String adId, Tags$GetNativeTagResponse response, Collection<String> tags) {
        // what appears only in the message text; extra feeds both the message and the mapped code.
        super(String.format("exception during media playback: %s, %s", what, extra),
                null,
                adTagId,
                adId,
                response,
                tags,
                mapErrorCode(extra));
    }

    // maps a MediaPlayer error extra to an error code
    public static int mapErrorCode(int errorCode) {
        // Example: extra MEDIA_ERROR_TIMED_OUT gives 402; any value not listed, including 0, gives
        // 400.
        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return 405;

            case MediaPlayer.MEDIA_ERROR_IO:
                return 401;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return 402;
        }

        return 400;
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public int getErrorCode() {
        return 3;
    }
}
