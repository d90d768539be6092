// Stand-in for the Open Measurement SDK's AdSession (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import android.view.View;

import com.iab.omid.library.feedad.Omid;

public abstract class AdSession {

    /**
     * Unlike the OM SDK, this stub does not reject a null configuration or context.
     */
    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext) {
        if (Omid.context == null) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        return new a_2(adSessionConfiguration, adSessionContext);
    }

    public abstract void start();

    public abstract void finish();

    public abstract void registerAdView(View adView);
}
