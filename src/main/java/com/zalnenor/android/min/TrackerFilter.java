package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A post-processor of the loaded VAST data; it passes the trackers on unchanged.
 */
public class TrackerFilter implements BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo> {

    public final EventSink<TrackingItem> reporter;

    public TrackerFilter(EventSink<TrackingItem> reporter) {
        this.reporter = reporter;
    }

    @Override
    public AdTagInfo apply(Tags$GetNativeTagResponse tag, AdTagInfo info) {
        // The same AdTagInfo instance comes back, so later changes to it show through.
        return info;
    }
}
