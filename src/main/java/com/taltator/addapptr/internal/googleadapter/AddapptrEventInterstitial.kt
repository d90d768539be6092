/*
 * Serves AdMob interstitial requests through an AATKit fullscreen placement. requestInterstitialAd
 * builds the config through AATKitAdmobAdapter and creates a placement named from the config or
 * from "Admob" plus Fullscreen. It attaches a listener and reloads, and AATKit's have-ad and no-ad
 * callbacks become AdMob loaded and failed events. showInterstitial displays what was loaded.
 * Pause, resume and destroy go to the shared adapter.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.Context
import android.os.Bundle

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.PlacementSize

class AddapptrEventInterstitial: CustomEventInterstitial {
    companion object {
        const val EMPTY_JSON = "{}"
    }

    private var context: Context? = null
    private var serverParameter: String? = null
    private var listener: CustomEventInterstitialListener? = null
    private var fullscreenPlacement: FullscreenPlacement? = null

    override fun requestInterstitialAd(
        context: Context,
        listener: CustomEventInterstitialListener,
        serverParameter: String?,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?
    ) {
        this.context = context
        this.serverParameter = serverParameter
        this.listener = listener

        val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter ?: EMPTY_JSON)
        AATKitAdmobAdapter.initializeIfNeeded(configJson, context)
        fullscreenPlacement = AATKit.createFullscreenPlacement(AATKitAdmobAdapter.getPlacementName(configJson, PlacementSize.Fullscreen))
        fullscreenPlacement?.listener = createAATKitListener()

        // The outcome arrives through onHaveAd or onNoAd of the listener set above.
        fullscreenPlacement?.reload()
    }

    /**
     * Show the interstitial that was requested from AATKit.
     */
    override fun showInterstitial() {
        // Does nothing if no request has created a placement yet.
        fullscreenPlacement?.show()
    }

    private fun createAATKitListener(): FullscreenPlacementListener {
        return object : FullscreenPlacementListener {
            override fun onPauseForAd() {
                // Showing the ad pauses the app, which is reported as opened and then as leaving
                // the application.
                listener?.let {
                    it.onAdOpened()
                    it.onAdLeftApplication()
                }
            }

            override fun onResumeAfterAd() {
                listener?.onAdClosed()
            }

            override fun onHaveAd() {
                listener?.onAdLoaded()
            }

            override fun onNoAd() {
                // onNoAd carries no error details, so the message is fixed.
                listener?.onAdFailedToLoad(AdError(
                        1,
                        "AATKit couldn't load ad",
                        "mediation.example"
                ))
            }
        }
    }

    override fun onDestroy() {
        // The same shared reset as the banner uses, so the next request of either type runs AATKit
        // init again.
        AATKitAdmobAdapter.destroy()
    }

    override fun onPause() {
        context?.let {
            // Does nothing until a request has stored a context.
            AATKitAdmobAdapter.pause(it)
        }
    }

    override fun onResume() {
        context?.let {
            AATKitAdmobAdapter.resume(it)
        }
    }
}
