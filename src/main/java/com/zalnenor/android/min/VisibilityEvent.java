package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * Reports the player when the ad's view comes or goes: position, player state, duration and
 * whether a view is attached. It fires no trackers.
 */
public class VisibilityEvent extends BaseNativeEvent {

    public final int playerState;
    public final boolean adViewAttached;

    public VisibilityEvent(String placementId, String requestId, Tags$GetNativeTagResponse tag, long position,
                           int playerState, int duration, boolean adViewAttached) {
        // The long position is narrowed to int, so values past Integer.MAX_VALUE wrap around.
        super(placementId, requestId, tag, null, (int) position, duration);
        this.playerState = playerState;
        this.adViewAttached = adViewAttached;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        // The player state goes out as the status code; the details are either "attached" or
        // "detached".
        builder.setType("visibility").setStatusCode(playerState).setDetails(adViewAttached ? "attached" : "detached");
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }
}
