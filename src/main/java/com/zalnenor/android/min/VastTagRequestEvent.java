/*
 * Records an outgoing VAST tag request as a native event named verbose_vast_tag_request. The event
 * carries the request URL, the tag URL and the query parameters, which HeaderMapper converts from
 * a string map.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VastTagRequestEvent extends BaseNativeEvent {

    public final String requestUrl;
    public final String tagUri;
    public final Map<String, String> parameters;

    public VastTagRequestEvent(String adTagId, String placementId, Tags$GetNativeTagResponse tag, String originalUrl, String requestUrl, Map<String, String> parameters) {
        super(adTagId, placementId, tag, null, 0, 0);
        // The field names cross over: requestUrl holds the originalUrl argument and tagUri holds
        // the requestUrl argument. populateEvent writes them to the request-URL and VAST-tag-URL
        // fields respectively.
        this.requestUrl = originalUrl;
        this.tagUri = requestUrl;
        this.parameters = parameters;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        builder.setEventName("verbose_vast_tag_request");
        builder.setRequestUrl(requestUrl);
        builder.setVastTagUrl(tagUri);
        // The parameters map is converted here at populate time, so it is read at that point
        // rather than at construction.
        builder.setParameters(HeaderMapper.fromStringMap(parameters));
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
