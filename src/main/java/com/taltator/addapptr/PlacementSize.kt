package com.taltator.addapptr

/**
 * The kind of a placement; its name is part of the adapter's default placement names, e.g. "AdmobNative".
 */
enum class PlacementSize {
    /**
     * Also decides which network ad class Placement.createAd makes for a placement.
     */
    Banner,
    Fullscreen,
    Native,
    RewardedVideo
}
