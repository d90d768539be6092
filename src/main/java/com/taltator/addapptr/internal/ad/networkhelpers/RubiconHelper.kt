/*
 * Builds a JSON bid request (imp, app, device, regs and an optional user object) from a
 * colon-separated ad id, the device, targeting data and consent state, POSTs it, and reports the
 * result through LoadListener. makeRequest returns false at once when the ad id is too short or
 * the JSON cannot be built; true only means the request was handed to PostRequest, and the outcome
 * arrives later through the listener. A response counts as a failure when it is not a JSON object
 * with an integer "statuscode" or when that code is 10. bidderAddress is shared mutable state that
 * every later request reads.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.location.Location
import android.util.Log
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.http.PostRequest
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation
import java.net.URI
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONArray
import org.json.JSONTokener

object RubiconHelper {
    /**
     * The bidder's address ("scheme://host:port") that takes the place of the one in the ad id's URL, e.g.
     * "http://127.0.0.1:8080" for a bidder on this machine (an ad id can't carry a port); null keeps the ad id's.
     */
    var bidderAddress: String? = null

    /**
     * Receives the outcome of a request started by makeRequest; onSucceeded gets the raw response
     * body.
     */
    interface LoadListener {
        fun onSucceeded(response: String)

        fun onFailed(reason: String)
    }

    fun makeRequest(activity: Activity, adId: String, bannerSize: BannerSize?, targetingInformation: TargetingInformation?, adConfig: AdConfig, listener: LoadListener): Boolean {
        val idParts = adId.split(":".toRegex())
        if (idParts.size < 6) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(RubiconHelper::class.java, "not enough arguments for Rubicon config! Check your network key configuration.")
            }
            listener.onFailed("adId doesn't have the four required parts")
            return false
        }

        val url = "${idParts[0]}:${idParts[1]}"
            .let { bidderAddress?.plus(URI(it).rawPath.orEmpty()) ?: it }

        val accountId = idParts[2]
        val siteId = idParts[3]
        val zoneId = idParts[4]
        val sizeId = idParts[5]

        val requestJSON = JSONObject()

        val impArray = JSONArray()
        val imp = JSONObject()

        val banner = JSONObject()
        val bannerObjExt = JSONObject()
        val bannerObjExtRP = JSONObject()

        val impExt = JSONObject()
        val impExtRP = JSONObject()

        val app = JSONObject()
        val publisher = JSONObject()
        val publisherExt = JSONObject()
        val publisherExtRP = JSONObject()

        val appExt = JSONObject()
        val appRP = JSONObject()

        val device = JSONObject()
        val geo = JSONObject()
        val regs = JSONObject()
        val regsExt = JSONObject()
        try {
            // Banner
            banner.put("id", "1")
            // Banner320x53 is sent as 320x50; a null size sends no "w" or "h" at all.
            if (bannerSize == BannerSize.Banner320x53) {
                banner.put("w", 320)
                banner.put("h", 50)
            } else if (bannerSize != null) {
                banner.put("w", bannerSize.width)
                banner.put("h", bannerSize.height)
            }

            banner.put("api", 5)

            // bannerObjExt
            bannerObjExtRP.put("size_id", sizeId)
            bannerObjExtRP.put("mime", "text/html")

            bannerObjExt.put("rp", bannerObjExtRP)

            banner.put("ext", bannerObjExt)

            // imp
            imp.put("banner", banner)
            imp.put("id", "1")

            // impExt
            impExtRP.put("zone_id", zoneId)
            // Each keyword key maps to a JSON array of its values; "target" is added only when the
            // map is non-null, and an empty map gives an empty object.
            targetingInformation?.let {
                val target = JSONObject()
                it.keywordTargetingMap?.apply {
                    for ((key, value) in this) {
                        target.put(key, JSONArray(value))
                    }
                }
                if (it.keywordTargetingMap != null) {
                    impExtRP.put("target", target)
                }
            }
            impExt.put("rp", impExtRP)
            imp.put("ext", impExt)
            impArray.put(imp)

            // App
            app.put("name", getApplicationName(activity.applicationContext))
            app.put("bundle", activity.applicationContext.packageName)

            publisherExtRP.put("account_id", accountId)
            publisherExt.put("rp", publisherExtRP)
            publisher.put("ext", publisherExt)

            app.put("publisher", publisher)

            appRP.put("site_id", siteId)
            appExt.put("rp", appRP)

            app.put("ext", appExt)

            // Device
            val doNotTrack = if (AdvertisingIdHelper.isLimitAdTrackingEnabled()) "1" else "0"
            device.put("dnt", doNotTrack)
            device.put("lmt", doNotTrack)

            // When consent is required, an IAB string decides through addApptrHasConsentForAdId,
            // otherwise only OBTAINED non-IAB consent for RUBICON counts; when not required,
            // consent is assumed.
            var hasUserConsent: Boolean
            if (ConsentHelper.isConsentRequired) {
                hasUserConsent = if (ConsentHelper.getConsentString() != null) {
                    ConsentHelper.addApptrHasConsentForAdId()
                } else {
                    ConsentHelper.getConsentForNetwork(AdNetwork.RUBICON) == NonIABConsent.OBTAINED
                }
            } else {
                hasUserConsent = true
            }

            val ifa: String
            var location: Location? = null
            // Without consent the zero UUID is sent as ifa and location is never read, so no "geo"
            // object is added.
            if (hasUserConsent) {
                ifa = AdvertisingIdHelper.getAdvertisingIdString()
                location = LocationUtils.getLocation()
            } else {
                ifa = AdvertisingIdHelper.getZeroUuid()
            }
            device.put("ifa", ifa)

            device.put("ua", System.getProperty("http.agent"))
            device.put("ip", AdRequestParams.getIP())
            if (location != null) {
                geo.put("lat", location.latitude.toString())
                geo.put("lon", location.longitude.toString())
                geo.put("type", "GPS")
                device.put("geo", geo)
            }
            device.put("os", "Android")

            // The user consent is the IAB string when present; otherwise "opt-out" only when
            // consent for adConfig.network is WITHHELD, and no "user" object is sent in any other
            // case.
            var consentString: String? = null
            if (ConsentHelper.isConsentRequired) {
                regsExt.put("gdpr", "1")
                if (ConsentHelper.getConsentString() != null) {
                    consentString = ConsentHelper.getConsentString()
                } else {
                    if (ConsentHelper.getConsentForNetwork(adConfig.network) == NonIABConsent.WITHHELD) {
                        consentString = "opt-out"
                    }
                }
            } else {
                regsExt.put("gdpr", "0")
            }

            regs.put("ext", regsExt)

            // A fresh random UUID identifies each request.
            requestJSON.put("id", UUID.randomUUID())

            requestJSON.put("imp", impArray)

            requestJSON.put("app", app)

            requestJSON.put("device", device)

            requestJSON.put("regs", regs)

            if (consentString != null) {
                val user = JSONObject()
                val userExt = JSONObject()
                userExt.put("consent", consentString)
                user.put("ext", userExt)
                requestJSON.put("user", user)
            }
        } catch (e: JSONException) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.e(RubiconHelper::class.java, "Error preparing JSON for Rubicon request.", e)
            }
            // Unlike the short-id case, this path returns false without calling the listener, so
            // the caller must handle it from the return value.
            return false
        }

        val requestBody = requestJSON.toString()

        PostRequest(url, requestBody, object : PostRequest.RequestListener {
            override fun onRequestSuccessful(response: String) {
                val objResponse: JSONObject
                val statusCode: Int
                try {
                    // A body that is not a JSON object, or lacks an integer "statuscode", is
                    // reported as a parse failure.
                    objResponse = JSONObject(JSONTokener(response))

                    statusCode = objResponse.getInt("statuscode")
                } catch (e: JSONException) {
                    if (Logger.isLoggable(Log.ERROR)) {
                        Logger.e(RubiconHelper::class.java, "Error reading JSON of Rubicon response.", e)
                    }
                    listener.onFailed("Error when parsing response.")
                    return
                }
                // Status 10 means no ads; every other code passes the full raw response on as
                // success.
                if (statusCode == 10) {
                    listener.onFailed("Error code: status code is 10 (No ads)")
                } else {
                    listener.onSucceeded(response)
                }
            }

            override fun onRequestFailed(reason: String) {
                listener.onFailed(reason)
            }
        }, "RUBICON_USERNAME", "RUBICON_PASSWORD")

        return true
    }

    /**
     * A labelRes of 0 means the label is not a string resource, so the non-localized label is used
     * instead.
     */
    private fun getApplicationName(context: Context): String {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
    }
}
