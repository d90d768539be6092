package com.taltator.addapptr

import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * One request of an infeed banner placement: the sizes it accepts, and the targeting that the request carries.
 */
class BannerRequest(val targetingInformation: TargetingInformation?) {
    /**
     * Every size by default, until setBannerSizes replaces the set as given.
     */
    var bannerSizes: Set<BannerSize> = BannerSize.values().toSet()
        private set

    fun setBannerSizes(bannerSizes: Set<BannerSize>) {
        this.bannerSizes = bannerSizes
    }
}
