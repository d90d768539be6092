package com.zalnenor.android.min;

public class NoFillException extends VastException {
    public NoFillException(String str) {
        super("no fill: " + str);
    }

    @Override
    public int getErrorCode() {
        // VAST error code used for no-fill responses.
        return 303;
    }
}
