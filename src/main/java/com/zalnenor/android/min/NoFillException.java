/*
 * No-fill VAST error: the message is prefixed "no fill: " and the error code is fixed at 303.
 */
package com.zalnenor.android.min;

public class NoFillException extends VastException {
    public NoFillException(String message) {
        super("no fill: " + message);
    }

    @Override
    public int getErrorCode() {
        return 303;
    }
}
