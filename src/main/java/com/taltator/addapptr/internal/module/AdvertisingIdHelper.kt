package com.taltator.addapptr.internal.module

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The device's advertising id and its "limit ad tracking" choice, as Google's advertising-id client gives them to
 * [fetch] off the main thread; until then, or without an id, the all-zero id with ad tracking limited.
 */
object AdvertisingIdHelper {
    private const val ZERO_UUID = "00000000-0000-0000-0000-000000000000"

    /**
     * Written on the fetch thread and read from any thread; volatile makes the new value visible
     * to readers.
     */
    @Volatile
    private var info: AdvertisingIdClient.Info? = null

    fun fetch(context: Context) {
        Thread {
            // Any failure leaves null, so the getters fall back to the zero id with tracking
            // limited.
            info = try { AdvertisingIdClient.getAdvertisingIdInfo(context) } catch (e: Exception) { null }
        }.start()
    }

    fun isLimitAdTrackingEnabled(): Boolean = info?.isLimitAdTrackingEnabled ?: true

    /**
     * While tracking is limited, the real id is never returned; the zero id is returned instead.
     */
    fun getAdvertisingIdString(): String = info?.takeUnless { it.isLimitAdTrackingEnabled }?.id ?: ZERO_UUID

    fun getZeroUuid(): String = ZERO_UUID
}
