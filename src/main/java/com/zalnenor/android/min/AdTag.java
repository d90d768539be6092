package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * What is known of one ad request, kept in AdCache under its request id: the placement, the tag
 * and, once loaded, the VAST data; the consent that events of the request carry.
 */
public interface AdTag {
    /**
     * AdContextBuilder reads these six getters to build a changed copy of a tag.
     */
    String getPlacementId();

    String getAdUnitId();

    Tags$GetNativeTagResponse getResponse();

    AdTagInfo getSettings();

    AdSizeKey getTracker();

    Describable getErrorInfo();

    /** Ends the use of the tag; a tag holds nothing to release. */
    default void close() {
    }
}
