/*
 * Native placement that keeps the ads it loaded and may have handed to the app, so that ads
 * attached to a layout stay alive. On each new load it unloads and forgets the older ads that are
 * neither current nor attached, makes the new ad current and tells the listener. The same list
 * also gives the attached ads and the name of the last shown one.
 */
package com.taltator.addapptr.internal

import android.view.ViewGroup
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.NativePlacementListener
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.ad.NativeAdData
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.NativeAd

class NativePlacementImplementation(name: String) :
    Placement(name, PlacementSize.Native), NativeAdPlacement {
    /** A native ad in the app's layout. */
    class AttachedAd(val javaObject: NativeAd, val layout: ViewGroup)

    override var listener: NativePlacementListener? = null
    private val handedOutAds = mutableListOf<NativeAd>()

    override val nativeAd: NativeAdData?
        get() = loadedAd as? NativeAd

    val adsAttachedToLayout: Collection<AttachedAd>
        get() = handedOutAds.mapNotNull { ad -> ad.attachedLayout?.let { AttachedAd(ad, it) } }

    val lastShownAdName: String?
        get() = handedOutAds.lastOrNull { it.wasShown }?.toString()

    override fun reload(): Boolean = provider?.load() ?: false

    override fun countAdSpace() {
    }

    override fun onAdLoaded(ad: Ad) {
        // the ad in use stays loaded (the app may show it), the one before it is given up
        handedOutAds.filter { it !== loadedAd && it.attachedLayout == null }.forEach { it.unload() }
        // Drops exactly the ads unloaded above; e.g. with A attached, B current and C old, it
        // keeps A and B, C goes, and the new D is then added.
        handedOutAds.retainAll { it === loadedAd || it.attachedLayout != null }
        // Replaced without the base class's unload, so the previous ad stays usable by the app.
        loadedAd = ad
        handedOutAds.add(ad as NativeAd)
        listener?.onHaveAd()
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
        listener?.onResumeAfterAd()
    }
}
