package com.taltator.addapptr.internal.module

import android.provider.Settings
import com.taltator.addapptr.AATKit

/**
 * The device's advertising id and its "limit ad tracking" choice, as the system settings hold them
 * ("advertising_id", "limit_ad_tracking"); without an id, the all-zero id.
 */
object AdvertisingIdHelper {
    private const val ZERO_UUID = "00000000-0000-0000-0000-000000000000"

    fun isLimitAdTrackingEnabled(): Boolean {
        val resolver = AATKit.application?.contentResolver ?: return true
        return Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0
    }

    fun getAdvertisingIdString(): String {
        val resolver = AATKit.application?.contentResolver ?: return ZERO_UUID
        return if (isLimitAdTrackingEnabled()) ZERO_UUID else Settings.Secure.getString(resolver, "advertising_id") ?: ZERO_UUID
    }

    fun getZeroUuid(): String = ZERO_UUID
}
