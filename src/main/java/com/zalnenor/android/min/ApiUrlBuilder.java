package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public class ApiUrlBuilder {

    /**
     * Scheme and host of the ad server; a test or example points it at a local server.
     */
    public static String apiBase = "https://api.adserver.example";

    /**
     * Builds a URI pointing to the API host.
     *
     * @param path the URL path, possibly including parameters
     * @return the URI to that path, or null if it is not a valid URI
     */
    public static URI buildApiUri(final String path) {
        try {
            // Adds the leading slash when the path lacks one.
            final String pathPadding = path.startsWith("/") ? "" : "/";

            return new URI(String.format("%s%s%s", apiBase, pathPadding, path));
        } catch (final URISyntaxException e) {
            // Invalid paths return null rather than throwing.
            return null;
        }
    }
}
