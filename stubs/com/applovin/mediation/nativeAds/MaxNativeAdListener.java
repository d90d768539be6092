// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    public void onNativeAdClicked(MaxAd ad) {
    }
}
