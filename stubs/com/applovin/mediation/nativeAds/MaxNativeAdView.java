// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The view a native ad is rendered into: title, body and call-to-action button. */
public class MaxNativeAdView extends LinearLayout {
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final TextView callToActionButton;

    public MaxNativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(titleTextView = new TextView(context));
        addView(bodyTextView = new TextView(context));
        addView(callToActionButton = new TextView(context));
    }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getBodyTextView() { return bodyTextView; }

    public TextView getCallToActionButton() { return callToActionButton; }
}
