/*
 * Loads an AppLovin MAX banner view and turns the SDK's callbacks into the base Ad notifications.
 * The ad id is split at ':' into the SDK key and the ad unit id. The view is created on the
 * activity with the "max" mediation provider and starts loading at once. unloadInternal destroys
 * the view and drops the reference.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAdViewAdListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.Logger

/**
 * An AppLovin MAX banner; the ad id is "sdkKey:adUnitId".
 */
class AppLovinMaxBanner : Ad() {
    var adView: MaxAdView? = null
        private set

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        val args = adId.split(":")
        // With fewer than two parts, e.g. a key alone, the failure is reported to the listener
        // before returning false, as Ad.load promises.
        if (args.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(AppLovinMaxBanner::class.java, "Not enough arguments for AppLovinMax config! Check your network key configuration.")
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }
        val sdk = AppLovinSdk.getInstance(args[0], AppLovinSdkSettings(activity), activity).apply {
            setMediationProvider("max")
        }
        adView = MaxAdView(args[1], sdk, activity).also {
            it.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    notifyListenerThatAdWasLoaded()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    notifyListenerThatAdFailedToLoad(error.message)
                }

                override fun onAdClicked(ad: MaxAd) {
                    // A click is first reported as a pause for the ad, since it takes the user
                    // away; the resume comes later from AATKit.onActivityResume.
                    notifyListenerPauseForAd()
                    notifyListenerThatAdWasClicked()
                }
            })
            it.loadAd()
        }
        // True only means that a request was made; success or failure arrives later through the
        // MAX listener.
        return true
    }

    override fun unloadInternal() {
        adView?.destroy()
        adView = null
    }
}
