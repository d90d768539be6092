package com.taltator.addapptr

import android.app.Application
import com.taltator.addapptr.internal.ConsentImplementation

/**
 * The set-up that [AATKit.init] takes.
 */
class AATKitConfiguration(val application: Application) {
    enum class Platform {
        ANDROID,
        HUAWEI
    }

    /** A test account id; 0 means live mode. */
    var testModeAccountId = 0

    /**
     * The rules that say which network serves which placement, used until other rules are known: one rule a line
     * (or separated by ';'), "placementName,NETWORK,adId" plus ",rewardName=value" for a rewarded placement, e.g.
     * "Admob320x53,APPLOVINMAX,sdkKey:adUnitId". A placement tries its rules in the given order.
     */
    var initialRules: String? = null

    /** Keeps the last rules, so that a later start without initial rules uses them. */
    var shouldCacheRules = false
    /**
     * Reported as the app id only with shouldReportUsingAlternativeBundleId; it is always passed
     * on as the test app bundle.
     */
    var alternativeBundleId: String? = null
    var shouldReportUsingAlternativeBundleId = false
    var platform = Platform.ANDROID

    /** Whether the user is subject to GDPR, so that networks must get the consent. */
    var consentRequired = false

    /** The user's consent; null when none was given. */
    var consent: ConsentImplementation? = null

    /**
     * Read on each AATKit.init, which turns the debug screen on or off accordingly.
     */
    internal var useDebugShake = false
        private set

    /** Opens the debug screen when the device is shaken. */
    fun setUseDebugShake(useDebugShake: Boolean) {
        this.useDebugShake = useDebugShake
    }
}
