package com.taltator.addapptr

/**
 * show() clears the loaded ad, so each further show needs a reload and onHaveAd.
 */
interface FullscreenPlacement {
    var listener: FullscreenPlacementListener?

    /** Starts loading an ad; false when a load is already running. */
    fun reload(): Boolean

    /** Shows the loaded ad; false when there is none. */
    fun show(): Boolean
}

interface FullscreenPlacementListener {
    fun onHaveAd()

    fun onNoAd()

    fun onPauseForAd()

    fun onResumeAfterAd()
}
