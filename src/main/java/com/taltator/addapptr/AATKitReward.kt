package com.taltator.addapptr

/**
 * The incentive that a rewarded video grants, e.g. name "coins" and value "5".
 */
class AATKitReward(val name: String, val value: String)
