/*
 * Sets each configured header on outgoing requests and returns a new request with the same type,
 * URI and body. Responses pass through as they came.
 */
package com.zalnenor.android.min;

import java.util.Map;

/**
 * Adds fixed headers to the request; the response passes unchanged.
 */
public class HeaderInterceptor implements RequestInterceptor {

    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public ResourceData interceptRequest(ResourceData request) {
        // A request with no headers gets a fresh set. Existing headers are changed in place, and a
        // configured name replaces all values already under it, with names matched regardless of
        // case.
        Headers options = request.options != null ? request.options : new Headers();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            options.set(header.getKey(), header.getValue());
        }
        return new ResourceData(request.type, request.uri, request.data, options);
    }

    @Override
    public HttpResponse interceptResponse(HttpResponse response) {
        return response;
    }
}
