/*
 * Exposes an AATKit reward as a Google RewardItem, with the name as the type and the value parsed
 * to an amount.
 */
package com.taltator.addapptr.internal.googleadapter

import com.google.android.gms.ads.rewarded.RewardItem

class AddapptrRewardItem(val name: String = "", value: String = "") : RewardItem {
    /**
     * Text that isn't an integer, such as "2.5" or "", gives 0.
     */
    private val value: Int = value.toIntOrNull() ?: 0

    override fun getAmount(): Int {
        return value
    }

    override fun getType(): String {
        return name
    }
}
