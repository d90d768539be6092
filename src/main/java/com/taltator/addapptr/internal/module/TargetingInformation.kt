package com.taltator.addapptr.internal.module

/**
 * The targeting that an ad request carries: keywords with their values, and the URL of the content beside the ad.
 */
class TargetingInformation(
    val keywordTargetingMap: Map<String, List<String>>?,
    val contentTargetingUrl: String?
)
