package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public interface UriBuilder {
    /**
     * Fills the macros of a URL template for the format. It may throw on invalid syntax.
     */
    URI build(String urlTemplate, AdFormat adFormat) throws URISyntaxException;
}
