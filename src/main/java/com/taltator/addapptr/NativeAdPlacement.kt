package com.taltator.addapptr

import com.taltator.addapptr.ad.NativeAdData

/**
 * A new load keeps ads still attached to a layout and unloads older ads that are not attached.
 */
interface NativeAdPlacement {
    var listener: NativePlacementListener?

    /** The loaded native ad, or null. */
    val nativeAd: NativeAdData?

    fun reload(): Boolean

    /** Counts one place in the app's layout where a native ad could be shown. */
    fun countAdSpace()
}

interface NativePlacementListener {
    fun onHaveAd()

    fun onNoAd()

    fun onPauseForAd()

    fun onResumeAfterAd()
}
