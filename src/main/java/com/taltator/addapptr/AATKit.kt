/*
 * Holds the SDK's process-wide state (the application, the resumed activity, the parsed rules and
 * the placements made) and is where the app drives it. init must run before any placement can be
 * made. It stores the application, hands consent to ConsentHelper, sets the ids that ad requests
 * report, and chooses the rules: the initial ones, else the cached ones. onActivityResume and
 * onActivityPause keep track of the activity that AdProvider loads on, and a resume also ends the
 * ad pause of every placement. Each create method gives back the existing placement when its name
 * is already taken.
 */
package com.taltator.addapptr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.FullscreenPlacementImplementation
import com.taltator.addapptr.internal.InfeedBannerPlacementImplementation
import com.taltator.addapptr.internal.NativePlacementImplementation
import com.taltator.addapptr.internal.Placement
import com.taltator.addapptr.internal.RewardedVideoPlacementImplementation
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.ad.networkhelpers.AdColonyHelper
import com.taltator.addapptr.internal.config.Rules
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.DebugScreenHelper
import com.taltator.addapptr.internal.module.Logger

/**
 * AATKit's entry point: set it up with [init], tell it when the app's activity resumes and pauses, and create
 * the placements that load the ads.
 */
object AATKit {
    /**
     * Name of the private preferences file that stores the cached rules text under CACHED_RULES.
     */
    private const val PREFERENCES = "aatkit"
    private const val CACHED_RULES = "cachedRules"

    /**
     * Null until init, and placement refuses to create anything while it is null.
     */
    internal var application: Application? = null
        private set

    /** The resumed activity, or null while none is. */
    internal var activity: Activity? = null
        private set
    /**
     * Starts empty as Rules(null) and is replaced only when init finds a rules text; AdProvider
     * and SupportedNetworks read it for each placement.
     */
    internal var rules = Rules(null)
        private set
    /**
     * placement looks entries up by realName and adds one only when none matches, so it adds at
     * most one placement per name.
     */
    internal val placements = mutableListOf<Placement>()
    /**
     * Set only after AdColony configuration succeeds, so configureAdColony does the set-up at most
     * once.
     */
    private var adColonyConfigured = false

    /**
     * The delegate reads the current activity and placements each time, so the debug screen sees
     * later changes too.
     */
    private val debugScreenHelper = DebugScreenHelper(object : DebugScreenHelper.Delegate {
        override val activity: Activity?
            get() = AATKit.activity
        override val placements: List<Placement>
            get() = AATKit.placements
    })

    fun getVersion(): String = Version.NAME

    /** Sets AATKit up; called again, it keeps its placements, and its rules and consent where the new one has none. */
    fun init(configuration: AATKitConfiguration) {
        val application = configuration.application
        this.application = application
        if (configuration.consentRequired || configuration.consent != null) {
            ConsentHelper.configure(application, configuration.consentRequired, configuration.consent)
        }
        AdvertisingIdHelper.fetch(application)
        // The alternative bundle id is reported only when it is set and the flag is on; a null id
        // with the flag on still gives the package name.
        AdRequestParams.appID = configuration.alternativeBundleId
            ?.takeIf { configuration.shouldReportUsingAlternativeBundleId } ?: application.packageName
        AdRequestParams.testAppBundle = configuration.alternativeBundleId
        AdRequestParams.testAppId = configuration.testModeAccountId

        val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // Initial rules win; the cache is read only when caching is on and no initial rules were
        // given.
        val rulesText = configuration.initialRules
            ?: if (configuration.shouldCacheRules) preferences.getString(CACHED_RULES, null) else null
        // Only freshly given initial rules are written, so a later start without them keeps the
        // stored text.
        if (configuration.shouldCacheRules && configuration.initialRules != null) {
            preferences.edit().putString(CACHED_RULES, rulesText).apply()
        }
        // With no text the previous rules stay, so a second init without rules keeps the first
        // one's rules.
        if (rulesText != null) rules = Rules(rulesText)
        // Every AdColony rule's ad id is passed on, duplicates included.
        rules.all.filter { it.network == AdNetwork.ADCOLONY }.forEach { AdColonyHelper.onNewAdIdDownloaded(it.adId) }

        if (configuration.useDebugShake) {
            // Passes whether an activity is already resumed, because init may run after
            // onActivityResume.
            debugScreenHelper.enableDebugScreen(application, activity != null)
        } else {
            debugScreenHelper.disableDebugScreen()
        }
    }

    fun onActivityResume(activity: Activity) {
        this.activity = activity
        // AdColony needs an activity, so the set-up is tried on every resume until it succeeds
        // once.
        configureAdColony(activity)
        debugScreenHelper.onActivityResume(activity)
        debugScreenHelper.handleActivityResume()
        // the app is back: an ad that took the user away is over
        placements.forEach { it.onResumeAfterAd(null) }
    }

    fun onActivityPause(activity: Activity) {
        debugScreenHelper.handleActivityPause()
        // Clears only the stored activity, so a pause that arrives after another activity's resume
        // keeps the new one.
        if (this.activity === activity) this.activity = null
    }

    fun createInfeedBannerPlacement(name: String, configuration: BannerConfiguration): InfeedBannerPlacement? =
        placement(name) { InfeedBannerPlacementImplementation(name) }

    fun createNativeAdPlacement(name: String, supportsMainImage: Boolean): NativeAdPlacement? =
        placement(name) { NativePlacementImplementation(name) }

    fun createFullscreenPlacement(name: String): FullscreenPlacement? =
        placement(name) { FullscreenPlacementImplementation(name) }

    fun createRewardedVideoPlacement(name: String): RewardedVideoPlacement? =
        placement(name) { RewardedVideoPlacementImplementation(name) }

    /** The placement of that name, made when there is none yet; null before [init] or when the name has another kind. */
    private inline fun <reified T : Placement> placement(name: String, create: () -> T): T? {
        if (application == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.e(AATKit::class.java, "AATKit is not initialized: no placement $name")
            }
            return null
        }
        // A new placement is added before it is returned, so the next call with the same name
        // finds it.
        val existing = placements.firstOrNull { it.realName == name } ?: return create().also { placements.add(it) }
        if (existing !is T && Logger.isLoggable(Log.ERROR)) {
            Logger.e(AATKit::class.java, "Placement $name exists with another kind")
        }
        // as? yields null when the existing placement is of another kind, e.g. asking for a
        // fullscreen under a name used by a native placement.
        return existing as? T
    }

    /** AdColony is set up once, with the app id of its rules and the zones collected from them. */
    private fun configureAdColony(activity: Activity) {
        if (adColonyConfigured) return
        // Uses the first AdColony rule only; with none it returns without setting the flag, so
        // rules from a later init can still configure it.
        val adId = rules.all.firstOrNull { it.network == AdNetwork.ADCOLONY }?.adId ?: return
        try {
            AdColonyHelper.configure(activity, AdColonyHelper.ParsedKey(adId).appId)
            // Reached only when configure does not throw, so after an exception the next resume
            // tries again.
            adColonyConfigured = true
        } catch (e: Exception) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.e(AATKit::class.java, "AdColony set-up failed: ${e.message}")
            }
        }
    }
}
