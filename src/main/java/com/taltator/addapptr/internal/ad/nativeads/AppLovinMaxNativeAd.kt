/*
 * Loads a single AppLovin MAX native ad from an adId of the form "sdkKey:adUnitId" and renders it
 * into a MaxNativeAdView. loadInternal creates an SDK instance and a MaxNativeAdLoader whose
 * listener stores the loaded MaxAd and forwards load, failure and click events. attachToLayout
 * renders the stored ad through that same loader, and unloadInternal destroys both the ad and the
 * loader. The text and image getters all return null, so what is shown comes from the loader's
 * rendering.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.ad.banners.AppLovinMaxBanner
import com.taltator.addapptr.internal.module.Logger

class AppLovinMaxNativeAd : NativeAd() {
    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAd: MaxAd? = null
    private var expired = false

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // "key:unit" gives two parts. "key:unit:x" also passes, and its extra parts are ignored.
        // "key" alone gives one part and takes the failure branch.
        val args = adId.split(":")
        return if (args.size >= 2) {
            val sdkKey = args[0]
            val adUnitId = args[1]
            val context: Context = activity
            // The SDK is created from the key in the adId and set to the "max" mediation provider
            // before the loader uses it.
            val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(context), context).apply {
                setMediationProvider("max")
            }

            nativeAdLoader = MaxNativeAdLoader(adUnitId, sdk, context).also { loader ->
                loader.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                        // When a new ad arrives while an older one is held, the older one is
                        // destroyed through the loader first, so only one ad is ever retained.
                        nativeAd?.let(loader::destroy)
                        nativeAd = ad
                        notifyListenerThatAdWasLoaded()
                    }

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                        notifyListenerThatAdFailedToLoad(adUnitId)
                    }

                    override fun onNativeAdClicked(ad: MaxAd) {
                        // The pause notification is sent before the click notification.
                        notifyListenerPauseForAd()
                        notifyListenerThatAdWasClicked()
                    }
                })
            }
            // The method returns true once the request has been issued. The result of the load
            // arrives later through the listener callbacks above.
            nativeAdLoader?.loadAd()

            true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(AppLovinMaxBanner::class.java, "Not enough arguments for AppLovinMax config! Check your network key configuration.")
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            false
        }
    }

    override fun attachToLayout(layout: ViewGroup, mainImageView: View?, iconView: View?, ctaView: View?) {
        super.attachToLayout(layout, mainImageView, iconView, ctaView)
        // The layout is cast to MaxNativeAdView, so any other ViewGroup throws ClassCastException
        // here.
        nativeAdLoader?.render(layout as MaxNativeAdView, nativeAd)
    }

    override fun unloadInternal() {
        super.unloadInternal()
        // The ad is destroyed through the loader, so this has to happen before the loader itself
        // is destroyed and cleared.
        nativeAd?.let { nativeAdLoader?.destroy(it) }
        nativeAdLoader?.destroy()
        nativeAd = null
        nativeAdLoader = null
    }

    override fun isExpired(): Boolean {
        return expired
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getDescription(): String? {
        return null
    }

    override fun getAdvertiser(): String? {
        return null
    }

    override fun getCallToAction(): String? {
        return null
    }

    override fun getIconUrl(): String? {
        return null
    }

    override fun getImageUrl(): String? {
        return null
    }

    override fun getBrandingLogo(): View? {
        return null
    }

    /**
     * This is true from the first onNativeAdLoaded until unloadInternal clears the ad.
     */
    override fun isReady(): Boolean {
        return nativeAd != null
    }
}
