/*
 * Native event that carries the full HTTP response of a VAST tag request: headers, URL, payload
 * type, status code and body bytes. populateEvent fills the base fields first, then sets the type
 * verbose_vast_tag_response and the response details. getTags returns an empty list, so this event
 * has no tracking URLs of its own.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseVastTagEvent extends BaseNativeEvent {
    public final Headers tagContext;
    public final URI uri;
    public final String payloadType;
    public final int statusCode;
    public final byte[] payload;

    public VerboseVastTagEvent(String requestId, String placementId, Tags$GetNativeTagResponse response,
                               Headers headers, URI uri, String payloadType, int statusCode, byte[] payload) {
        super(requestId, placementId, response, null, 0, 0);

        this.tagContext = headers;
        this.uri = uri;
        this.payloadType = payloadType;
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder event) {
        super.populateEvent(event);
        event.setType("verbose_vast_tag_response");
        event.setHeaders(HeaderMapper.fromResponseHeaders(tagContext));
        event.setUrl(uri.toString());
        event.setPayloadType(payloadType);
        event.setStatusCode(statusCode);
        // ByteString.copyFrom copies the array, so later changes to payload do not alter the built
        // event.
        event.setBody(ByteString.copyFrom(payload));
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
