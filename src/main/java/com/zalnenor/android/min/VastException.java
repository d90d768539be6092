/*
 * Base exception with a subclass-defined error code and a set of tracking URLs.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.HashSet;

public abstract class VastException extends Exception {

    public final Collection<String> trackingUrls = new HashSet<>();
    public String errorDetail;

    public VastException(String message) {
        this(message, null);
    }

    public VastException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract int getErrorCode();

    @Override
    public String getMessage() {
        // NetworkException renders as "NetworkException: network error", a newline, then "VAST
        // ERROR CODE: 301".
        return getClass().getSimpleName() + ": " + super.getMessage() + "\n" + "VAST ERROR CODE: " + getErrorCode();
    }

}
