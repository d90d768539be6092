/*
 * Verbose event recording a request for a VAST media asset. It carries the type
 * "verbose_vast_asset_request", the original url, the full uri and the request headers.
 * ImageAdPresenter sends one before a download when reporting is sampled.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VastAssetRequestEvent
        extends BaseNativeEvent {
    public final Map<String, String> headers;
    public final String assetUrl;
    public final URI assetUri;

    public VastAssetRequestEvent(
            final String jobId,
            final String placementId,
            final Tags$GetNativeTagResponse nativeTag,
            final Map<String, String> headers,
            final AdMediaSettings mediaUrl
    ) {
        super(jobId, placementId, nativeTag, mediaUrl, 0, 0);
        // The header map is kept as passed in and only converted when the event is populated.
        this.headers = headers;
        // The asset url comes from the original url and the asset uri from the full uri.
        this.assetUrl = mediaUrl.getOriginalUrl();
        this.assetUri = mediaUrl.getUri();
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder destination) {
        super.populateEvent(destination);
        destination.setType("verbose_vast_asset_request");
        destination.setAssetUrl(assetUrl);
        destination.setAssetUri(assetUri.toString());
        // The string map is converted to the event's header format on each populate call.
        destination.setHeaders(HeaderMapper.fromStringMap(headers));

    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
