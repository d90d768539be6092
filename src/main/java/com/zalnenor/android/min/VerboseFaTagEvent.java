/*
 * Native event reporting a fetched tag response. Besides the base fields, it records the
 * serialized tag response, the request URL, its sequence number and the response headers. It
 * carries no tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseFaTagEvent extends BaseNativeEvent {
    public final Headers tagSource;
    public final URI uri;
    public final int sequence;

    public VerboseFaTagEvent(final String issuer_request_session_id,
                             final String placement_group_id,
                             final Tags$GetNativeTagResponse tagResponse,
                             final Headers tagSource,
                             final URI uri,
                             final int sequence) {
        super(issuer_request_session_id, placement_group_id, tagResponse, null, 0, 0);
        this.tagSource = tagSource;
        this.uri = uri;
        this.sequence = sequence;
    }

    @Override
    public void populateEvent(final Models$NativeEvent.Builder event) {
        super.populateEvent(event);

        event.setType("verbose_fa_tag_response");
        // tagResponse is the base-class field set through the super constructor, serialized here
        // as protobuf bytes.
        event.setTagResponse(tagResponse.toByteString());
        event.setSequence(sequence);
        event.setUrl(uri.toString());
        // The headers given to the constructor are converted by HeaderMapper.fromResponseHeaders
        // when the event is populated, not when it is constructed.
        event.setHeaders(HeaderMapper.fromResponseHeaders(tagSource));
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
