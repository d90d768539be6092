package com.zalnenor.android.min;

/**
 * A VAST document that misses what playback needs; the thrower chooses the VAST error code.
 */
public class VastParseException extends VastException {
    /**
     * The VAST error code chosen by the thrower; getErrorCode returns it instead of a fixed code
     * for the class.
     */
    public final int code;

    public VastParseException(final String message, final Throwable cause, final int code) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public int getErrorCode() {
        return code;
    }
}
