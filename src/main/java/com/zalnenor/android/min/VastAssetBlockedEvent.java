/*
 * Native event reporting that a VAST asset was blocked. It fills the base fields and then sets
 * type "verbose_vast_asset_blocked" and the asset URL. It carries no tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastAssetBlockedEvent extends BaseNativeEvent {
    public final String assetUrl;

    public VastAssetBlockedEvent(
        final String issuer_request_session_id,
        final String placement_group_id,
        final Tags$GetNativeTagResponse tagResponse,
        final String assetUrl) {
        // The last three base constructor arguments are fixed at null, 0 and 0 for this event.
        super(issuer_request_session_id, placement_group_id, tagResponse, null, 0, 0);
        this.assetUrl = assetUrl;
    }

    @Override
    public void populateEvent(final Models$NativeEvent.Builder event) {
        // Base fields are written first, and the type and asset URL set here are applied after
        // them.
        super.populateEvent(event);
        event.setType("verbose_vast_asset_blocked");
        event.setAssetUrl(assetUrl);
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
