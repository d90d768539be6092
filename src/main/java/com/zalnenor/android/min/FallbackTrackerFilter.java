/*
 * Returns the tag info it is given unchanged and ignores the tag response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The post-processor for fallback trackers; it passes them on unchanged.
 */
public class FallbackTrackerFilter implements BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo> {

    public final EventSink<TrackingItem> reporter;

    public FallbackTrackerFilter(EventSink<TrackingItem> reporter) {
        this.reporter = reporter;
    }

    @Override
    public AdTagInfo apply(Tags$GetNativeTagResponse tag, AdTagInfo info) {
        return info;
    }
}
