// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.StandInAd;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(adUnitId, sdk, new StandInAd.Callback() {
            @Override public void onLoaded(StandInAd ad) {
                if (!destroyed) listener.onNativeAdLoaded(null, ad);
            }

            @Override public void onFailed(MaxError error) {
                if (!destroyed) listener.onNativeAdLoadFailed(adUnitId, error);
            }
        });
    }

    /** Fills the view with the ad's assets; a click on the call to action reaches the listener. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (!(ad instanceof StandInAd) || ((StandInAd) ad).destroyed) return false;
        StandInAd standInAd = (StandInAd) ad;
        view.getTitleTextView().setText(standInAd.title);
        view.getBodyTextView().setText(standInAd.body);
        view.getCallToActionButton().setText(standInAd.callToAction);
        view.getCallToActionButton().setOnClickListener(v -> listener.onNativeAdClicked(ad));
        return true;
    }

    public void destroy(MaxAd ad) {
        if (ad instanceof StandInAd) ((StandInAd) ad).destroyed = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() { return destroyed; }
}
