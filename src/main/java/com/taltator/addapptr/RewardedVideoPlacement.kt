/*
 * The app-facing rewarded placement: reload loads, show displays, and the listener is told of the
 * reward when the ad closes.
 */
package com.taltator.addapptr

interface RewardedVideoPlacement {
    var listener: RewardedVideoPlacementListener?

    fun reload(): Boolean

    fun show(): Boolean
}

interface RewardedVideoPlacementListener {
    fun onHaveAd()

    fun onNoAd()

    fun onPauseForAd()

    fun onResumeAfterAd()

    fun onUserEarnedIncentive(aatKitReward: AATKitReward?)
}
