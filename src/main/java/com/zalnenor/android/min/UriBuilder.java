package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public interface UriBuilder {
    /**
     * Builds the request URI for an ad id and format. It may throw on invalid syntax.
     */
    URI build(String issuerAdId, AdFormat adFormat) throws URISyntaxException;
}
