/*
 * Serves AdMob banner requests through an AATKit in-feed banner placement. requestBannerAd stores
 * the context and listener, builds the config through AATKitAdmobAdapter, and maps the AdMob size
 * to one AATKit banner size. It then creates a placement named from the config and that size and
 * requests an ad. The completion listener hands AdMob either the loaded view or a failure. The
 * placement listener turns AATKit's pause and resume for an ad into click, leave-application and
 * close events.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.InfeedBannerPlacementListener

import org.json.JSONObject

class AddapptrEventBanner: CustomEventBanner {
    companion object {
        /**
         * Used when AdMob passes a null server parameter, giving an empty config and so the
         * default placement name.
         */
        const val EMPTY_JSON = "{}"
    }

    private var context: Context? = null
    private var serverParameter: String? = null
    private var listener: CustomEventBannerListener? = null
    private lateinit var placementName: String
    private var bannerPlacement: InfeedBannerPlacement? = null
    /**
     * Holds exactly one size after a request because getBannerSizes returns single-element lists,
     * which is what first() in requestBannerAd relies on.
     */
    private var bannerSizes: MutableList<BannerSize> = mutableListOf()

    override fun requestBannerAd(
        context: Context,
        listener: CustomEventBannerListener,
        serverParameter: String?,
        size: AdSize,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?
    ) {
        this.context = context
        this.serverParameter = serverParameter
        this.listener = listener

        // Initialization happens here, before the placement is created below.
        val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter ?: EMPTY_JSON)
        AATKitAdmobAdapter.initializeIfNeeded(configJson, context)

        val bannerConfiguration = BannerConfiguration()
        bannerSizes = getBannerSizes(size)
        placementName = AATKitAdmobAdapter.getPlacementName(configJson, bannerSizes.first())
        bannerPlacement = AATKit.createInfeedBannerPlacement(placementName, bannerConfiguration)
        // The listener is attached before requestAd so events from the shown ad reach AdMob.
        bannerPlacement?.listener = createAATKitListener()

        val bannerRequest = BannerRequest(null)
        // Requests the same single size that the placement name was built from.
        bannerRequest.setBannerSizes(bannerSizes.toSet())

        bannerPlacement?.requestAd(bannerRequest, createRequestCompletionListener())
    }

    private fun getBannerSizes(size: AdSize): MutableList<BannerSize> {
        // Any size not listed, such as a custom 300x50, falls back to Banner320x53 like the
        // standard banner.
        return when(size) {
            AdSize.BANNER -> mutableListOf(BannerSize.Banner320x53)
            AdSize(320, 50) -> mutableListOf(BannerSize.Banner320x53)
            AdSize.LEADERBOARD -> mutableListOf(BannerSize.Banner768x90)
            AdSize.FULL_BANNER -> mutableListOf(BannerSize.Banner468x60)
            AdSize.MEDIUM_RECTANGLE -> mutableListOf(BannerSize.Banner300x250)
            AdSize.LARGE_BANNER -> mutableListOf(BannerSize.Banner320x100)
            else -> mutableListOf(BannerSize.Banner320x53)
        }
    }

    private fun createRequestCompletionListener(): BannerRequestCompletionListener {
        return object : BannerRequestCompletionListener {
            override fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, bannerRequestError: BannerRequestError?) {
                // A non-null layout is the banner view handed to AdMob. Otherwise AATKit's error
                // message, or an empty string when there is no error, is put into the AdMob error.
                listener?.let { listener ->
                    if (bannerPlacementLayout != null) {
                        listener.onAdLoaded(bannerPlacementLayout)
                    } else {
                        val errorMessage = "AATKit couldn't load ad. Error message: ${bannerRequestError?.message ?: ""}"
                        listener.onAdFailedToLoad(AdError(1, errorMessage, "mediation.example"))
                    }
                }
            }
        }
    }

    private fun createAATKitListener(): InfeedBannerPlacementListener {
        return object : InfeedBannerPlacementListener {
            override fun onPauseForAd() {
                // AATKit pausing the app for an ad is reported as a click followed by leaving the
                // application.
                listener?.let {
                    it.onAdClicked()
                    it.onAdLeftApplication()
                }
            }

            override fun onResumeAfterAd() {
                // Returning from the ad is reported to AdMob as the ad closing.
                listener?.onAdClosed()
            }
        }
    }

    override fun onDestroy() {
        // Resets the shared flag, so the next banner or interstitial request initializes AATKit
        // again.
        AATKitAdmobAdapter.destroy()
        bannerSizes.clear()
    }

    override fun onPause() {
        // Does nothing until a request has stored a context.
        context?.let {
            AATKitAdmobAdapter.pause(it)
        }
    }

    override fun onResume() {
        // Does nothing until a request has stored a context.
        context?.let {
            AATKitAdmobAdapter.resume(it)
        }
    }
}
