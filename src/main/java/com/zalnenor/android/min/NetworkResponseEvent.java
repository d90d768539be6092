/*
 * Native event of type network_response with no tag URLs, so sending it posts only the native
 * event.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class NetworkResponseEvent extends BaseNativeEvent {

    public NetworkResponseEvent(String placementId, String sessionId, Tags$GetNativeTagResponse nativeTag) {
        super(placementId, sessionId, nativeTag, null, 0, 0);
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        // Set after the base populate, so this type replaces any type the base writes.
        builder.setType("network_response");
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }

}
