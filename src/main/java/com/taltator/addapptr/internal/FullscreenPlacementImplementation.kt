/*
 * Fullscreen placement that loads through its AdProvider and shows only HTML fullscreen ads. A
 * successful show clears loadedAd, so each ad is shown at most once and a second show returns
 * false until reload brings a new ad. The placement callbacks go straight to the app's listener.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.internal.ad.fullscreens.MraidFullscreen

class FullscreenPlacementImplementation(name: String) :
    Placement(name, PlacementSize.Fullscreen), FullscreenPlacement {
    override var listener: FullscreenPlacementListener? = null
    var lastShownAdName: String? = null
        private set

    override fun reload(): Boolean = provider?.load() ?: false

    override fun show(): Boolean {
        val ad = loadedAd as? MraidFullscreen ?: return false
        if (!ad.show()) return false
        // Records the ad's network name before the ad is dropped.
        lastShownAdName = ad.toString()
        loadedAd = null
        return true
    }

    override fun onHaveAd() {
        listener?.onHaveAd()
    }

    override fun onNoAd() {
        listener?.onNoAd()
    }

    override fun onPauseForAd() {
        listener?.onPauseForAd()
    }

    override fun onResumeAfterAd() {
        listener?.onResumeAfterAd()
    }
}
