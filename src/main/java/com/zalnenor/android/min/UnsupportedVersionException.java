package com.zalnenor.android.min;

public class UnsupportedVersionException extends VastException {
    public UnsupportedVersionException(final String version) {
        // The version text goes into the message as given; a null version shows as "null".
        super("unsupported VAST version: " + version);
    }

    @Override
    public int getErrorCode() {
        // VAST error code for an unsupported response version.
        return 102;
    }
}
