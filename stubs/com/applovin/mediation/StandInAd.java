// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinSdk;

/** The ad that the stand-in serves for a unit: its texts name the unit and the SDK key that asked for it. */
public class StandInAd implements MaxAd {
    public static final int NO_FILL = 204;

    private final String adUnitId;
    public final String title;
    public final String body;
    public final String callToAction = "Install";
    public boolean destroyed;

    public StandInAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
        this.title = "AppLovin ad " + adUnitId;
        this.body = "Served for SDK key " + sdk.getSdkKey() + " (" + sdk.getMediationProvider() + ")";
    }

    @Override
    public String getAdUnitId() { return adUnitId; }

    /** Answers on the main thread, as the SDK does: an ad for a known unit, else a no-fill error. */
    public static void load(String adUnitId, AppLovinSdk sdk, Callback callback) {
        final boolean known = AppLovinSdk.AD_UNITS.contains(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (known) {
                callback.onLoaded(new StandInAd(adUnitId, sdk));
            } else {
                callback.onFailed(new MaxError() {
                    @Override public int getCode() { return NO_FILL; }
                    @Override public String getMessage() { return "No fill for ad unit " + adUnitId; }
                });
            }
        });
    }

    public interface Callback {
        void onLoaded(StandInAd ad);

        void onFailed(MaxError error);
    }
}
