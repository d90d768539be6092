// Stand-in for the Bluestack (mngads) SDK (not served by any registry): only the members that AATKit calls; it
// serves the placements listed in MNGAdsFactory.PLACEMENTS and fails any other.
package com.mngads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.mngads.listener.MNGClickListener;
import com.mngads.util.MNGPreference;
import com.mngads.views.MAdvertiseNativeContainer;

public class MNGNativeObject {
    private final String placementId;
    private final String keyword;
    private final MNGClickListener clickListener;
    private boolean destroyed;
    private View registeredContainer;

    MNGNativeObject(String placementId, MNGPreference preference, MNGClickListener clickListener) {
        this.placementId = placementId;
        this.keyword = preference == null ? null : preference.getKeyword();
        this.clickListener = clickListener;
    }

    public String getTitle() { return "Bluestack ad " + placementId; }

    public String getBody() { return keyword == null ? "Untargeted ad" : "Ad for " + keyword; }

    public String getCallToAction() { return "Open"; }

    public String getSocialContext() { return "Bluestack advertiser"; }

    /** The "Ad" badge: a small solid image. */
    public Bitmap getBadge() {
        Bitmap badge = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        badge.eraseColor(Color.rgb(0, 90, 200));
        return badge;
    }

    /** Clicks on the container or on the call to action reach the click listener. */
    public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup mediaView, ImageView iconView,
            View ctaView) {
        registeredContainer = container;
        View.OnClickListener click = v -> {
            if (!destroyed && clickListener != null) clickListener.onAdClicked();
        };
        container.setOnClickListener(click);
        if (ctaView != null) ctaView.setOnClickListener(click);
    }

    public View getRegisteredContainer() { return registeredContainer; }

    public void destroy() { destroyed = true; }
}
