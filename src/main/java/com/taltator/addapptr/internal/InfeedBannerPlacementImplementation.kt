/*
 * Banner placement driven by requests: requestAd starts a load with the request's targeting and
 * keeps its completion listener. That listener later gets either a layout that wraps the loaded
 * view or an error, and is then dropped. Only one request runs at a time.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.InfeedBannerPlacementListener
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.banners.AppLovinMaxBanner

/**
 * A banner placement whose every request loads a banner of its own and hands it over in a [BannerPlacementLayout].
 */
class InfeedBannerPlacementImplementation(name: String) :
    Placement(name, PlacementSize.Banner), InfeedBannerPlacement {
    override var listener: InfeedBannerPlacementListener? = null
    private var completionListener: BannerRequestCompletionListener? = null

    override fun requestAd(request: BannerRequest, completionListener: BannerRequestCompletionListener) {
        // A request made while a load is running fails at once, so the pending completion listener
        // is not overwritten.
        if (provider?.isLoading == true) {
            completionListener.onRequestCompleted(null, BannerRequestError("A request of $realName is running"))
            return
        }
        this.completionListener = completionListener
        provider?.load(request.targetingInformation)
    }

    override fun onAdLoaded(ad: Ad) {
        // The cast holds because createAd gives banner placements only AppLovinMaxBanner.
        val adView = (ad as AppLovinMaxBanner).adView
        val activity = AATKit.activity
        // The layout needs both a view and a resumed activity; without either one, the request
        // ends with the no-ad error.
        if (adView == null || activity == null) {
            onNoAd()
            return
        }
        val layout = BannerPlacementLayout(activity).apply { addView(adView) }
        completionListener?.onRequestCompleted(layout, null)
        // Cleared so that a later callback cannot complete the same request twice.
        completionListener = null
    }

    /**
     * Left empty because onAdLoaded is overridden and reports through the completion listener
     * instead.
     */
    override fun onHaveAd() {
    }

    override fun onNoAd() {
        completionListener?.onRequestCompleted(null, BannerRequestError("No ad for placement $realName"))
        completionListener = null
    }

    override fun onPauseForAd() {
        listener?.onPauseForAd()
    }

    override fun onResumeAfterAd() {
        listener?.onResumeAfterAd()
    }
}
