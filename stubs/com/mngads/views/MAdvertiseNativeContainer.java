// Stand-in for the Bluestack (mngads) SDK (not served by any registry): only the members that AATKit calls; it
// serves the placements listed in MNGAdsFactory.PLACEMENTS and fails any other.
package com.mngads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class MAdvertiseNativeContainer extends FrameLayout {
    public MAdvertiseNativeContainer(Context context) {
        super(context);
    }
}
