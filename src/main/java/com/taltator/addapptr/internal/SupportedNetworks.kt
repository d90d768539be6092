package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.PlacementSize

/**
 * Which networks AATKit can use here.
 */
object SupportedNetworks {
    /**
     * One SDK class per network; if the class is missing at runtime, the SDK was not shipped.
     * Rubicon has no entry, so it is never reported.
     */
    private val sdkClasses = mapOf(
        AdNetwork.ADCOLONY to "com.adcolony.sdk.AdColony",
        AdNetwork.APPLOVINMAX to "com.applovin.sdk.AppLovinSdk",
        AdNetwork.BLUESTACK to "com.mngads.MNGAdsFactory"
    )

    /** The networks that the app turned off in code: this AATKit offers no such switch, so none. */
    fun getDisabledNetworks(): Set<AdNetwork> = emptySet()

    /** The networks whose SDK the app does not ship. */
    fun getNetworksWithRemovedSdks(): List<AdNetwork> = sdkClasses.filter { (_, className) ->
        try {
            // Only ClassNotFoundException counts as a removed SDK.
            Class.forName(className)
            false
        } catch (e: ClassNotFoundException) {
            true
        }
    }.keys.toList()

    /** The networks that the rules name for a placement whose kind they cannot serve. */
    fun getUnsupportedNetworks(): Set<AdNetwork> = AATKit.placements.flatMap { placement ->
        AATKit.rules.forPlacement(placement.realName).map { it.network }.filter { placement.createAd(it) == null }
    }.toSet()
}
