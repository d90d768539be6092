/*
 * Collects AdColony zone ids from downloaded ad ids and configures the AdColony SDK with them,
 * bound to one app id, with GDPR consent options. onNewAdIdDownloaded parses each id through
 * ParsedKey and adds its zone id to a set. configure later passes every zone id collected so far,
 * so ids recorded after a configure call reach the SDK only if configure runs again. The first app
 * id given to configure is kept, and configure throws for any other app id.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.util.Log
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.module.Logger

object AdColonyHelper {

    /**
     * A set, so a zone id downloaded more than once is stored and sent to the SDK once.
     */
    private val usedZoneIds = HashSet<String>()
    /**
     * App id of the first configure call; null until then.
     */
    private var appIdInUse: String? = null

    /**
     * An id with fewer than two colon-separated parts makes ParsedKey throw; that is logged at
     * warn level and swallowed, so the id adds no zone.
     */
    fun onNewAdIdDownloaded(adId: String) {
        try {
            usedZoneIds.add(ParsedKey(adId).zoneId)
        } catch (e: Exception) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(AdColonyHelper::class.java, "Wrong ad id for AdColony downloaded: $adId")
            }
        }
    }

    /**
     * A repeated call with the same app id passes the check and configures the SDK again with the
     * zones collected so far.
     */
    fun configure(activity: Activity, appId: String) {
        appIdInUse?.let {
            if (it != appId) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(AdColonyHelper::class.java, "AdColony already initialized with different appId. Check your network key configuration.")
                }
                throw Exception("AdColony already initialized with different appId.")
            }
        }
        appIdInUse = appId
        val adColonyAppOptions = AdColonyAppOptions()
            .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, ConsentHelper.isConsentRequired)
        // An IAB consent string takes priority; without one, the non-IAB consent for AdColony
        // gives "0" for WITHHELD and "1" for OBTAINED, and any other state sets no consent string.
        ConsentHelper.getConsentString()?.let {
            adColonyAppOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, it)
        } ?: run {
            if (ConsentHelper.getConsentForNetwork(AdNetwork.ADCOLONY) == NonIABConsent.WITHHELD) {
                adColonyAppOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "0")
            } else if (ConsentHelper.getConsentForNetwork(AdNetwork.ADCOLONY) == NonIABConsent.OBTAINED) {
                adColonyAppOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "1")
            }
        }
        AdColony.configure(activity, adColonyAppOptions, appId, *usedZoneIds.toTypedArray())
    }

    /**
     * Accepts ad ids of the form "type:appId:zoneId" or "appId:zoneId".
     */
    class ParsedKey(adId: String) {
        var isRewarded: Boolean
        var appId: String
        var zoneId: String

        /**
         * Examples: "RewardedVideo:a1:z7" gives rewarded, a1, z7; "Banner:a1:z7" gives not
         * rewarded, a1, z7; "a1:z7" gives not rewarded, a1, z7; parts past the third are ignored.
         */
        init {
            val parts = adId.split(":".toRegex())
            if (parts.size > 2) {
                isRewarded = parts[0] == "RewardedVideo"
                appId = parts[1]
                zoneId = parts[2]
            } else if (parts.size > 1) {
                isRewarded = false
                appId = parts[0]
                zoneId = parts[1]
            } else {
                throw Exception("Not enough ad id parts for AdColony")
            }
        }
    }
}
