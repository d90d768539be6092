/*
 * Treats a loaded ad as full-screen when its VAST skip offset is not -1 and its ad type is
 * interstitial or standalone.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.AdType;

public final class FullScreenAdChecks {

    public static boolean isFullScreen(LoadedAd ad) {
        return ad.vast.getSkipOffset() != -1L && EnumUtils.containsEnum(ad.getTag().getTag().getAdType(),
                new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone});
    }
}
