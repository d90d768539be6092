package com.taltator.addapptr.internal.config

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdNetwork

/**
 * One rule: the network that serves a placement, with its ad id (and the reward that a rewarded placement grants).
 */
class AdConfig(val network: AdNetwork, val adId: String = "", val reward: AATKitReward? = null) {
    /**
     * Used in logs; shows the network and its ad id, and leaves the reward out.
     */
    override fun toString() = "$network($adId)"
}
