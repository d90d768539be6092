/*
 * Connects a Google Mobile Ads custom native event to an AATKit native placement. requestNativeAd
 * builds a config from the server parameter, initializes AATKit if needed, creates the placement,
 * attaches an AATKit listener and then reloads. The listener relays load results, clicks and
 * closes to the stored Google listener, and wraps a loaded ad in AddapptrNativeAdMapper. Both
 * fields are overwritten on each request, so every listener object reads the latest placement and
 * Google listener.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.NativePlacementListener
import com.taltator.addapptr.PlacementSize

class AddapptrEventNativeAd : CustomEventNative {
    companion object {
        /**
         * Passed to createConfigJson when the server sends no parameter.
         */
        const val EMPTY_JSON = "{}"
    }

    /**
     * Replaced on each request; the AATKit listener reads it when an ad arrives.
     */
    private var placement: NativeAdPlacement? = null
    private var listener: CustomEventNativeListener? = null

    /**
     * The lifecycle hooks are empty, so nothing happens to the placement on pause, destroy or
     * resume.
     */
    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun requestNativeAd(
        context: Context,
        listener: CustomEventNativeListener,
        serverParameter: String?,
        nativeMediationAdRequest: NativeMediationAdRequest,
        customEventExtras: Bundle?
    ) {
        val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter ?: EMPTY_JSON)
        AATKitAdmobAdapter.initializeIfNeeded(configJson, context)
        // The placement name is read from the config for the Native size.
        placement = AATKit.createNativeAdPlacement(
            AATKitAdmobAdapter.getPlacementName(
                configJson,
                PlacementSize.Native
            ), true
        )
        // The listeners are attached before reload so a load result can't be missed.
        this.listener = listener
        placement?.listener = createAATKitListener(context.resources)
        placement?.reload()
    }

    private fun createAATKitListener(resources: Resources): NativePlacementListener {
        return object : NativePlacementListener {
            override fun onHaveAd() {
                // With no stored placement the callback does nothing.
                val nativeAdPlacement = placement ?: return

                val nativeAdData = nativeAdPlacement.nativeAd
                // If the placement reports an ad but nativeAd is null, the Google listener hears
                // neither success nor failure.
                if (nativeAdData != null) {
                    listener?.onAdLoaded(
                        AddapptrNativeAdMapper(
                            nativeAdPlacement, nativeAdData, resources
                        )
                    )
                }
            }

            override fun onNoAd() {
                listener?.onAdFailedToLoad(
                    AdError(
                        1,
                        "AATKit couldn't load ad",
                        "mediation.example"
                    )
                )
            }

            /**
             * AATKit pausing the app for the ad is reported as a click followed by leaving the
             * application.
             */
            override fun onPauseForAd() {
                listener?.onAdClicked()
                listener?.onAdLeftApplication()
            }

            /**
             * Resuming after the ad is reported as the ad closing.
             */
            override fun onResumeAfterAd() {
                listener?.onAdClosed()
            }
        }
    }
}
