package com.taltator.addapptr

/**
 * Each call passes either a layout or an error, never both.
 */
interface BannerRequestCompletionListener {
    /** Gives the loaded banner, or the error when none loaded. */
    fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, bannerRequestError: BannerRequestError?)
}
