package com.zalnenor.android.min;

/**
 * Holds two strings, where the second is the VAST url and the first is the verification url.
 */
public class NamedPair implements MediaUrls {

    public final String first;
    public final String second;

    public NamedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getVastUrl() {
        return second;
    }

    @Override
    public String getVerificationUrl() {
        return first;
    }
}
