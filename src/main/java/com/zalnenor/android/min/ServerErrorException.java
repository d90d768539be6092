/*
 * VastException for server failures; getErrorCode always returns 900.
 */
package com.zalnenor.android.min;

public class ServerErrorException extends VastException {
    public ServerErrorException(String message, Throwable throwable) {
        super(message, throwable);
    }

    @Override
    public int getErrorCode() { return 900; }
}
