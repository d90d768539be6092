package com.zalnenor.android.min;

/**
 * An HTTP request that failed; statusCode is the server's status, or -1 when none was received.
 */
public class HttpStatusException extends Exception {

    public final int statusCode;

    /**
     * Use -1 when no status was received.
     */
    public HttpStatusException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
