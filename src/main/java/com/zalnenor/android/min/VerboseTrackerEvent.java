/*
 * Verbose record of one VAST tracker request, holding the URI, the request headers and the
 * tracker's event id and name for reporting.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VerboseTrackerEvent extends BaseNativeEvent {

    public final Map<String, String> headers;
    public final URI uri;
    public final String eventId;
    public final String eventName;

    public VerboseTrackerEvent(
            String placementId,
            String requestId,
            Tags$GetNativeTagResponse otherTag,
            Map<String, String> headers,
            URI uri, String eventId, String eventName) {
        // Null media and zero counts go to the base.
        super(placementId, requestId, otherTag, null, 0, 0);
        this.headers = headers;
        this.uri = uri;
        this.eventId = eventId;
        this.eventName = eventName;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);

        // Type, name, URL, id and headers are written after the base fields; the header map is
        // converted with HeaderMapper.fromStringMap.
        builder.setType("verbose_vast_tracker_request");
        builder.setEventName(eventName);
        builder.setUrl(uri.toString());
        builder.setEventId(eventId);
        builder.setHeaders(HeaderMapper.fromStringMap(headers));


    }


    @Override
    public Collection<String> getTags() {
        // The event carries no tracking URLs of its own.
        return Collections.emptyList();
    }

}
