package com.taltator.addapptr.internal.ad

import android.view.View
import android.view.ViewGroup
import com.taltator.addapptr.ad.NativeAdData

/**
 * The base of the network native ads: remembers the layout it is attached to.
 */
abstract class NativeAd : Ad(), NativeAdData {
    /**
     * Non-null while the ad is in a layout; the placement keeps such ads loaded.
     */
    var attachedLayout: ViewGroup? = null
        private set
    var wasShown = false
        private set

    override fun getRating(): NativeAdData.Rating? = null

    override fun attachToLayout(layout: ViewGroup, mainImageView: View?, iconView: View?, ctaView: View?) {
        attachedLayout = layout
        // Stays true after detach, so lastShownAdName still finds the ad.
        wasShown = true
    }

    override fun detachFromLayout() {
        attachedLayout = null
    }
}
