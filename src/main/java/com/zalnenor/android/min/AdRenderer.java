/*
 * Declares rendering, view-attaching and readiness callbacks for an ad.
 */
package com.zalnenor.android.min;

import android.view.View;

public interface AdRenderer {
    void render(final AdRequestContext vastAd);

    void attachView(final View adView);

    void onReady();
}
