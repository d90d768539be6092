package com.zalnenor.android.min;

import com.zalnenor.proto.TrackingConfig;

/**
 * Asset URL, tracking config and duration of an ad asset.
 */
public interface AssetInfo {
    String getAssetUrl();
    TrackingConfig getTrackingConfig();
    int getDuration();
}
