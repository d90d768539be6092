package com.taltator.addapptr

/**
 * One request at a time; a second request is answered at once with an error.
 */
interface InfeedBannerPlacement {
    var listener: InfeedBannerPlacementListener?

    fun requestAd(request: BannerRequest, completionListener: BannerRequestCompletionListener)
}

interface InfeedBannerPlacementListener {
    /** The ad took the user away, e.g. after a click. */
    fun onPauseForAd()

    fun onResumeAfterAd()
}
