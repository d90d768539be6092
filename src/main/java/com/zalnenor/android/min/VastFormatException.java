/*
 * VAST exception for malformed documents: it prefixes the message with "invalid vast format: " and
 * always reports error code 100.
 */
package com.zalnenor.android.min;

public class VastFormatException extends VastException {

    public VastFormatException(final String message, final Throwable cause) {
        super("invalid vast format: " + message, cause);
    }

    @Override
    public int getErrorCode() {
        return 100;
    }
}
