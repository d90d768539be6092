package com.zalnenor.android;

import android.graphics.drawable.Drawable;

/**
 * What a host may set on an ad view: the shutter shown while no ad plays and the loading
 * indicator.
 */
public interface AdViewConfig {
    void setShowLoadingIndicator(boolean showLoadingIndicator);

    /**
     * The drawable that covers the player area while no ad plays.
     */
    void setShutterDrawable(Drawable shutterDrawable);
}
