/*
 * Keeps the ad from a successful show in shownAd, because loadedAd is cleared then and the closing
 * callback still needs that ad's config to find the reward.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.fullscreens.MraidFullscreen

/**
 * A fullscreen placement that grants its rule's reward when the shown ad closes.
 */
class RewardedVideoPlacementImplementation(name: String) : Placement(name, PlacementSize.RewardedVideo), RewardedVideoPlacement {
    override var listener: RewardedVideoPlacementListener? = null
    private var shownAd: Ad? = null

    override fun reload(): Boolean = provider?.load() ?: false

    override fun show(): Boolean {
        val ad = loadedAd as? MraidFullscreen ?: return false
        if (!ad.show()) return false
        shownAd = ad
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
        // The reward comes before onResumeAfterAd; null is passed when no ad was shown or its rule
        // has no reward.
        listener?.onUserEarnedIncentive(shownAd?.config?.reward)
        listener?.onResumeAfterAd()
    }
}
