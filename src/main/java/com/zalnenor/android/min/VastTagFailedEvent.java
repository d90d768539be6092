/*
 * Reports a failed VAST tag fetch as a native event named verbose_vast_tag_failed. The base error
 * event carries the error reason and throwable, and this class adds the tag URL when one is known.
 * It reports no tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastTagFailedEvent extends ErrorEventBase {

    public final String vastTagUrl;

    public VastTagFailedEvent(String adTagId, String placementId, Tags$GetNativeTagResponse tag, Throwable throwable, ErrorReason errorReason, String vastTagUrl) {
        super(adTagId, placementId, tag, null, 0, 0, throwable, errorReason);
        this.vastTagUrl = vastTagUrl;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        builder.setEventName("verbose_vast_tag_failed");
        // A null URL leaves the builder field unset instead of writing null into it.
        if (vastTagUrl != null) {
            builder.setVastTagUrl(vastTagUrl);
        }
    }

    @Override
    public Collection<String> getTags() {
        // A fresh empty list is not needed; the shared immutable empty list is returned on every
        // call.
        return Collections.emptyList();
    }
}
