/*
 * Immutable description of one HTTP resource request: method, URI, body bytes and header options,
 * held as given.
 */
package com.zalnenor.android.min;

import java.net.URI;

public class ResourceData {

    public final HttpMethod type;

    public final URI uri;

    public final byte[] data;

    public final Headers options;

    public ResourceData(HttpMethod type, URI uri, byte[] data, Headers options) {
        this.type = type;
        this.uri = uri;
        this.data = data;
        this.options = options;
    }
}
