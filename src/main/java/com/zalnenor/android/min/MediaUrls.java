package com.zalnenor.android.min;

/**
 * Source of the VAST and verification URLs.
 */
public interface MediaUrls {
    String getVastUrl();

    String getVerificationUrl();
}
