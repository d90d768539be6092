package com.taltator.addapptr

/**
 * The ad networks that AATKit mediates; rules name them by these constants.
 */
enum class AdNetwork {
    /**
     * No placement kind creates an ad for ADCOLONY; its rules only configure AdColony.
     */
    ADCOLONY,
    APPLOVINMAX,
    BLUESTACK,
    RUBICON
}
