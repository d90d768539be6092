/*
 * Reports a VAST tag URI as a blocked event: it reuses the base event's fields, then sets the type
 * "verbose_vast_tag_blocked" and writes the URI as the event URL, with an empty tag list.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class BlockedVastTagEvent extends BaseNativeEvent {
    public final URI vastTagUri;

    public BlockedVastTagEvent(String placementId, String sessionId, Tags$GetNativeTagResponse response, URI vastTagUri) {
        super(placementId, sessionId, response, null, 0,0);
        this.vastTagUri = vastTagUri;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        // Base fields are written first, so the type set on the next line replaces any type the
        // base put on the builder.
        super.populateEvent(builder);
        builder.setType("verbose_vast_tag_blocked");
        builder.setUrl(vastTagUri.toString());
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
