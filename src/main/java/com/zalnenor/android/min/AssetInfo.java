package com.zalnenor.android.min;

import com.zalnenor.proto.UserGender;

/**
 * Asset URL, tracking config and duration of an ad asset.
 */
public interface AssetInfo {
    String getAssetUrl();
    UserGender getTrackingConfig();
    int getDuration();
}
