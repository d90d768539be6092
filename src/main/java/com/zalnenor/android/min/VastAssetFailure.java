/*
 * Verbose error event for a VAST media asset that failed. It is tagged "verbose_vast_asset_failed"
 * and carries an asset url and an error url. One constructor takes a MediaFile and a message and
 * uses reason ErrorReasonAndroidSpecific. The other takes AdMediaSettings with a throwable and
 * reason given by the caller. getTags returns an empty list.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastAssetFailure extends ErrorEventBase {
    public final String assetUrl;
    public final String errorUrl;

    public VastAssetFailure(
            final String jobId,
            final String placementId,
            final Tags$GetNativeTagResponse nativeTag,
            final MediaFile assetUri,
            final String message
    ) {
        // No media settings are passed up, and the message is wrapped in a new Exception. Both
        // urls are set to the same MediaFile url.
        super(jobId, placementId, nativeTag, null, 0, 0, new Exception(message), ErrorReason.ErrorReasonAndroidSpecific);
        this.assetUrl = assetUri.getUrl();
        this.errorUrl = assetUri.getUrl();
    }

    public VastAssetFailure(
            final String jobId,
            final String placementId,
            final Tags$GetNativeTagResponse nativeTag,
            final AdMediaSettings assetUri,
            final Throwable message,
            final ErrorReason reason
    ) {
        super(jobId, placementId, nativeTag, assetUri, 0, 0, message, reason);
        // With media settings, the asset url comes from the original url and the error url from
        // the full uri.
        this.assetUrl = assetUri.getOriginalUrl();
        this.errorUrl = assetUri.getUri().toString();
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder destination) {
        // The base class fills the common fields first; the type and urls are set afterwards.
        super.populateEvent(destination);
        destination.setType("verbose_vast_asset_failed");
        destination.setAssetUrl(assetUrl);
        // The error url is written to the event's assetUri field.
        destination.setAssetUri(errorUrl);
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
