/*
 * Wraps an encryption failure; getMessage returns fixed text, not the cause's message.
 */
package com.zalnenor.android.min;

public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "unable to encrypt message";
    }
}
