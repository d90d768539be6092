// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.StandInAd;
import com.applovin.sdk.AppLovinSdk;

/** A banner: shows the served ad's title; a click on it reaches the listener. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final AppLovinSdk sdk;
    private final TextView content;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.sdk = sdk;
        addView(content = new TextView(context));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(adUnitId, sdk, new StandInAd.Callback() {
            @Override public void onLoaded(StandInAd ad) {
                if (destroyed) return;
                content.setText(ad.title);
                setOnClickListener(v -> listener.onAdClicked(ad));
                listener.onAdLoaded(ad);
            }

            @Override public void onFailed(MaxError error) {
                if (!destroyed) listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public TextView getContent() { return content; }
}
