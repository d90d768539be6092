package com.zalnenor.android.min;

import java.net.URI;

/**
 * Immutable holder for a request's method, uri, body and headers; the body array itself is not
 * copied.
 */
public class HttpRequest {

    public final HttpMethod method;

    public final URI uri;

    public final byte[] body;

    public final Headers headers;

    public HttpRequest(HttpMethod method, URI uri, byte[] body, Headers headers) {
        this.method = method;
        this.uri = uri;
        this.body = body;
        this.headers = headers;
    }
}
