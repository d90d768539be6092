package com.taltator.addapptr.internal

import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.banners.AppLovinMaxBanner
import com.taltator.addapptr.internal.ad.fullscreens.RubiconFullscreen
import com.taltator.addapptr.internal.ad.nativeads.AppLovinMaxNativeAd
import com.taltator.addapptr.internal.ad.nativeads.BluestackNativeAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * A named place in the app for ads of one kind; its [provider] loads them as the rules say.
 */
abstract class Placement(val realName: String, val size: PlacementSize) {
    val provider: AdProvider? = AdProvider(this)

    /** The loaded ad that is not shown yet. */
    protected var loadedAd: Ad? = null
    /**
     * Pairs a pause with its resume. A resume without a pause is ignored, so the app hears
     * onResumeAfterAd at most once per pause.
     */
    private var pausedForAd = false

    /**
     * For example "APPLOVINMAX", or "None" when no ad is loaded.
     */
    val loadedAdNames: String
        get() = loadedAd?.toString() ?: "None"

    open fun onAdLoaded(ad: Ad) {
        // An unshown ad is replaced. Unloading it also clears its listener, so its later callbacks
        // are ignored.
        loadedAd?.unload()
        loadedAd = ad
        onHaveAd()
    }

    protected abstract fun onHaveAd()

    abstract fun onNoAd()

    fun onPauseForAd(ad: Ad) {
        pausedForAd = true
        onPauseForAd()
    }

    /** After a fullscreen ad closes, or when the app comes back after the ad took the user away. */
    fun onResumeAfterAd(ad: Ad?) {
        // AATKit.onActivityResume calls this for every placement with null, so only a placement
        // that paused reacts.
        if (!pausedForAd) return
        pausedForAd = false
        onResumeAfterAd()
    }

    protected abstract fun onPauseForAd()

    protected abstract fun onResumeAfterAd()

    /** The network ad class that serves this kind of placement for a network, if there is one. */
    fun createAd(network: AdNetwork): Ad? = when (size) {
        // Only AppLovin MAX serves banners; AdProvider skips other networks in a banner rule.
        PlacementSize.Banner -> if (network == AdNetwork.APPLOVINMAX) AppLovinMaxBanner() else null
        PlacementSize.Native -> when (network) {
            AdNetwork.APPLOVINMAX -> AppLovinMaxNativeAd()
            AdNetwork.BLUESTACK -> BluestackNativeAd()
            else -> null
        }
        // Rewarded videos use the same Rubicon class as fullscreens.
        PlacementSize.Fullscreen, PlacementSize.RewardedVideo -> if (network == AdNetwork.RUBICON) RubiconFullscreen() else null
    }
}

/**
 * Loads a placement's ad: tries the networks of its rules in order until one loads; with none left, no ad.
 */
class AdProvider(private val placement: Placement) {
    var isLoading = false
        private set

    fun load(targetingInformation: TargetingInformation? = null): Boolean {
        // A second load while one runs is refused, so a placement never has two loads at once.
        if (isLoading) return false
        isLoading = true
        // Every failure callback shares this iterator, so each failure goes on after the rule last
        // tried.
        tryNext(AATKit.rules.forPlacement(placement.realName).iterator(), targetingInformation)
        return true
    }

    private fun tryNext(configs: Iterator<AdConfig>, targetingInformation: TargetingInformation?) {
        val activity = AATKit.activity
        // Without a resumed activity no network can load, so the chain ends in no ad.
        while (activity != null && configs.hasNext()) {
            val config = configs.next()
            val ad = placement.createAd(config.network)
            // Networks that cannot serve this placement kind are skipped.
            if (ad == null) continue
            ad.config = config
            ad.targetingInformation = targetingInformation
            // Only the first failure of an ad counts. Ad.load may report a failure and then return
            // false, and counting both would skip a rule.
            var failed = false
            ad.listener = object : Ad.Listener {
                override fun onAdLoaded(ad: Ad) {
                    isLoading = false
                    placement.onAdLoaded(ad)
                }

                override fun onAdFailedToLoad(ad: Ad, reason: String?) {
                    if (failed) return
                    failed = true
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.w(AdProvider::class.java, "${placement.realName}: $config failed to load: $reason")
                    }
                    // Unloading clears the ad's listener, so nothing more from this ad reaches the
                    // placement.
                    ad.unload()
                    tryNext(configs, targetingInformation)
                }

                override fun onPauseForAd(ad: Ad) = placement.onPauseForAd(ad)

                override fun onResumeAfterAd(ad: Ad) = placement.onResumeAfterAd(ad)

                override fun onAdClicked(ad: Ad) {
                }
            }
            if (!ad.load(activity, config.adId)) ad.listener?.onAdFailedToLoad(ad, "no request made")
            // Once an ad has started, the next rule is tried only from its failure callback.
            return
        }
        // Reached when the rules are used up or no activity is resumed.
        isLoading = false
        placement.onNoAd()
    }
}
