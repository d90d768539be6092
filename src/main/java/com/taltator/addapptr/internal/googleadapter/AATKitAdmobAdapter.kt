/*
 * Bridges ad requests from AdMob custom events to AATKit. A server parameter string becomes a JSON
 * config, and that config drives a one-time AATKit setup and the choice of placement name. All
 * shared state lives in this singleton: `initialized` makes sure only a request that supplies an
 * Activity starts AATKit, and `paused` records whether AATKit was last told the activity paused or
 * resumed. The banner and interstitial events call createConfigJson, then initializeIfNeeded, then
 * getPlacementName, and forward their lifecycle callbacks to pause, resume and destroy.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.app.Application
import android.content.Context

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration

import org.json.JSONException
import org.json.JSONObject

object AATKitAdmobAdapter {
    private const val VERSION = "1.0.0"

    private const val DEFAULT_PLACEMENT_NAME_PREFIX = "Admob"
    private const val PLACEMENT_NAME = "placementName"
    private const val TEST_ID = "testId"
    private const val INITIAL_RULES = "initialRules"
    private const val SHOULD_CACHE_RULES = "shouldCacheRules"
    private const val ALTERNATIVE_BUNDLE_ID = "alternativeBundleId"
    private const val SHOULD_REPORT_USING_ALTERNATIVE_BUNDLE_ID = "shouldReportUsingAlternativeBundleId"
    private const val USE_DEBUG_SHAKE = "useDebugShake"
    private const val PLATFORM = "platform"

    /**
     * Set only by initializeIfNeeded and cleared only by destroy; pause and resume do nothing
     * while it is false.
     */
    private var initialized = false
    /**
     * Starts true, and initializeIfNeeded sets it false after resuming AATKit itself, so pause and
     * resume only forward a call when the state actually flips.
     */
    private var paused = true

    /**
     * Returns the version of AATKit which the adapter is compatible with
     * */
    fun getSdkVersion(): String {
        return AATKit.getVersion()
    }

    /**
     * Returns the version of the AATKit AdMob adapter
     */
    fun getVersion() = VERSION

    /**
     *  Returns the placement-name, fallback is AdMob + Ad-format
     */
    fun getPlacementName(configJson: JSONObject, size: Any): String {
        val configPlacementName = getJSONParameter<String>(configJson, PLACEMENT_NAME)
        // A missing or empty name falls back to the prefix followed by the size's string form, so
        // an empty placementName with PlacementSize.Fullscreen gives "Admob" followed by that
        // value's text.
        return if(configPlacementName.isNullOrEmpty()) "$DEFAULT_PLACEMENT_NAME_PREFIX$size" else configPlacementName
    }

    /**
     * Initialize AATKit, if necessary
     */
    fun initializeIfNeeded(configJson: JSONObject, context: Context) {
        // Once initialized, later requests skip this, so only the first successful config's
        // settings reach AATKit.
        if(initialized) {
            return
        }

        // With a non-Activity context nothing happens and `initialized` stays false, so a later
        // request tries again.
        if(context is Activity) {
            // Init is followed by a resume on the same activity, and `paused` is set false to
            // match, so the next pause call is forwarded.
            AATKit.init(createConfiguration(configJson, context))
            AATKit.onActivityResume(context)

            paused = false
            initialized = true
        }
    }

    /**
     * Creates a [configJSON] from the [serverParameter].
     * The [serverParameter] maybe look like:
     *
     * placementName<br/>
     * {}<br/>
     * {<br/>
     * &nbsp;&nbsp;&nbsp;"placementName": "myPlacementName",<br/>
     * &nbsp;&nbsp;&nbsp;"testId": 1111,<br/>
     * &nbsp;&nbsp;&nbsp;"initialRules": "...",<br/>
     * &nbsp;&nbsp;&nbsp;"shouldCacheRules":true,<br/>
     * &nbsp;&nbsp;&nbsp;"alternativeBundleId": "...",<br/>
     * &nbsp;&nbsp;&nbsp;"shouldReportUsingAlternativeBundleId": true,<br/>
     * &nbsp;&nbsp;&nbsp;"useDebugShake" : true<br/>
     * &nbsp;&nbsp;&nbsp;"platform" : "android" | "huawei"<br/>
     * }<br/>
     */
    fun createConfigJson(serverParameter: String): JSONObject {
        // An empty string gives {"placementName": ""}, which getPlacementName turns into the
        // default name. A valid JSON object string such as "{}" is used as is. Plain text such as
        // "myPlacement" becomes {"placementName": "myPlacement"}.
        return when {
            serverParameter.isEmpty() -> JSONObject().put(PLACEMENT_NAME, "")
            isJson(serverParameter) -> JSONObject(serverParameter)
            else -> JSONObject().put(PLACEMENT_NAME, serverParameter)
        }
    }

    /**
     * Only strings that JSONObject accepts as an object count; a bare word or a JSON array throws
     * JSONException and yields false.
     */
    private fun isJson(content: String): Boolean {
        return try {
            JSONObject(content)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Copies only keys that are present and have the expected JSON type; others leave the
     * configuration's own values, e.g. "testId": "1111" given as a string is skipped because it is
     * not an Int.
     */
    private fun createConfiguration(configJson: JSONObject, activity: Activity): AATKitConfiguration {
        val configuration = AATKitConfiguration(activity.applicationContext as Application)
        getJSONParameter<Int>(configJson, TEST_ID)?.let { testMode ->
            configuration.testModeAccountId = testMode
        }
        getJSONParameter<String>(configJson, INITIAL_RULES)?.let { initialRules ->
            configuration.initialRules = initialRules
        }
        getJSONParameter<Boolean>(configJson, SHOULD_CACHE_RULES)?.let { shouldCacheRules ->
            configuration.shouldCacheRules = shouldCacheRules
        }
        getJSONParameter<String>(configJson, ALTERNATIVE_BUNDLE_ID)?.let { alternativeBundleId ->
            configuration.alternativeBundleId = alternativeBundleId
        }
        getJSONParameter<Boolean>(configJson, SHOULD_REPORT_USING_ALTERNATIVE_BUNDLE_ID)?.let { shouldReportUsingAlternativeBundleId ->
            configuration.shouldReportUsingAlternativeBundleId = shouldReportUsingAlternativeBundleId
        }
        getJSONParameter<Boolean>(configJson, USE_DEBUG_SHAKE)?.let { useDebugShake ->
            configuration.setUseDebugShake(useDebugShake)
        }
        getJSONParameter<String>(configJson, PLATFORM)?.let { stringValue ->
            configuration.platform = getPlatform(stringValue)
        }

        return configuration
    }

    /**
     * Returns null both for a missing key and for a value of another type; reified T lets the safe
     * cast check the real runtime type.
     */
    private inline fun <reified T> getJSONParameter(jsonObject: JSONObject, key: String): T? {
        return when {
            jsonObject.has(key) -> jsonObject.get(key) as? T
            else -> null
        }
    }

    private fun getPlatform(stringValue: String): AATKitConfiguration.Platform {
        // The match ignores case, so "HUAWEI" maps to HUAWEI, and any other value, such as "ios",
        // falls back to ANDROID.
        return when (stringValue.lowercase()) {
            "android" -> {
                AATKitConfiguration.Platform.ANDROID
            }
            "huawei" -> {
                AATKitConfiguration.Platform.HUAWEI
            }
            else -> {
                AATKitConfiguration.Platform.ANDROID
            }
        }
    }

    /**
     * Marks the adapter as not initialized, so AATKit is initialized again on the next request
     */
    fun destroy() {
        // Only the flag is cleared; `paused` keeps its value and AATKit itself is not shut down
        // here, so the next request runs init again.
        initialized = false
    }

    /**
     * NOTE: This method MUST be called by android's Activity's onPause method.
     */
    fun pause(context: Context) {
        // Ignored until initialization succeeded; the `paused` check keeps a repeated pause from
        // reaching AATKit twice.
        if(!initialized) return
        if(!paused && context is Activity) {
            AATKit.onActivityPause(context)
            paused = true
        }
    }

    /**
     * NOTE: This method MUST be called by android's Activity's onResume method.
     */
    fun resume(context: Context) {
        // Ignored until initialization succeeded; the `paused` check keeps a repeated resume from
        // reaching AATKit twice.
        if(!initialized) return
        if(paused && context is Activity) {
            AATKit.onActivityResume(context)
            paused = false
        }
    }
}
