/*
 * Implements Google's mediation Adapter and MediationRewardedAd on top of an AATKit rewarded video
 * placement. loadRewardedAd registers activity lifecycle callbacks once, reads the server
 * parameter, initializes AATKit, and creates and reloads a placement with its listener. When
 * AATKit has an ad, this object goes to the load callback, and the ad callback it returns receives
 * later open, video, reward, close and show-failure events. onResume, onPause and onDestroy hand
 * activity events to AATKitAdmobAdapter, and onDestroy also unregisters the callbacks so a later
 * load registers them again.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener

class AddapptrEventRewarded : Adapter(), MediationRewardedAd {
    companion object {
        /**
         * Key looked up in the server parameters for the AATKit config string.
         */
        const val PARAMETER = "parameter"
    }

    /**
     * Stored on each load with a valid parameter and answered once AATKit reports a result.
     */
    private var loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>? =
        null
    /**
     * Null until onHaveAd, so any event before a successful load is dropped.
     */
    private var listener: MediationRewardedAdCallback? = null
    private var rewardedVideoPlacement: RewardedVideoPlacement? = null
    private var serverParameter: String? = null
    private val activityCallbacks = AddapptrActivityLifecycleCallbacks(this)
    /**
     * Keeps the same callbacks object from being registered twice on the Application.
     */
    private var callbacksRegistered = false

    override fun getVersionInfo(): VersionInfo {
        return createVersionInfo(AATKitAdmobAdapter.getVersion())
    }

    override fun getSDKVersionInfo(): VersionInfo {
        return createVersionInfo(AATKitAdmobAdapter.getSdkVersion())
    }

    /**
     * Needs at least three dot-separated integers: "3.12.4" gives (3, 12, 4) and a fourth part is
     * ignored. Fewer parts throw IndexOutOfBoundsException, and a part like "4-beta" throws
     * NumberFormatException.
     */
    private fun createVersionInfo(versionString: String): VersionInfo {
        val splittedVersion = versionString.split('.')
        val major = splittedVersion[0].toInt()
        val minor = splittedVersion[1].toInt()
        val micro = splittedVersion[2].toInt()
        return VersionInfo(major, minor, micro)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        // Reports success at once; AATKit is set up later, on the first load.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        adLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        // Registration runs before the parameter check, so a request that fails still registers
        // the callbacks.
        registerActivityLifecycleCallbacks(adConfiguration.context)

        val serverParameter = adConfiguration.serverParameters[PARAMETER]
        // A missing or non-string parameter fails the request at once.
        if (serverParameter is String) {
            this.serverParameter = serverParameter
            loadCallback = adLoadCallback
            val configJson = AATKitAdmobAdapter.createConfigJson(serverParameter)
            AATKitAdmobAdapter.initializeIfNeeded(configJson, adConfiguration.context)
            rewardedVideoPlacement = AATKit.createRewardedVideoPlacement(
                AATKitAdmobAdapter.getPlacementName(
                    configJson,
                    PlacementSize.RewardedVideo
                )
            )
            rewardedVideoPlacement?.listener = createAATKitListener()
            rewardedVideoPlacement?.reload()
        } else {
            adLoadCallback.onFailure(AdError(1, "AATKit couldn't load ad", "mediation.example"))
        }
    }

    private fun registerActivityLifecycleCallbacks(context: Context) {
        val applicationContext = context.applicationContext
        // Only an Application context can register. Otherwise the flag stays false and the next
        // load tries again.
        if (!callbacksRegistered && applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(activityCallbacks)
            callbacksRegistered = true
        }
    }

    override fun showAd(context: Context) {
        // Without a placement, meaning no load has run, nothing is shown and no failure is
        // reported.
        rewardedVideoPlacement?.let { rvp ->
            if (!rvp.show()) {
                // listener is only set after onHaveAd, so a show that fails before any ad loaded
                // reports nothing.
                listener?.onAdFailedToShow(
                    AdError(
                        1,
                        "AATKit couldn't show ad",
                        "mediation.example"
                    )
                )
            }

        }
    }

    private fun createAATKitListener(): RewardedVideoPlacementListener {
        return object : RewardedVideoPlacementListener {
            override fun onHaveAd() {
                // onSuccess returns the callback that receives all later ad events.
                listener = loadCallback?.onSuccess(this@AddapptrEventRewarded)
            }

            override fun onNoAd() {
                loadCallback?.onFailure(
                    AdError(
                        1,
                        "AATKit couldn't load ad",
                        "mediation.example"
                    )
                )
            }

            /**
             * AATKit pausing the app for the ad counts as the ad opening and the video starting.
             */
            override fun onPauseForAd() {
                listener?.onAdOpened()
                listener?.onVideoStart()
            }

            /**
             * Resuming after the ad is reported as the video completing and then the ad closing.
             */
            override fun onResumeAfterAd() {
                listener?.onVideoComplete()
                listener?.onAdClosed()
            }

            override fun onUserEarnedIncentive(aatKitReward: AATKitReward?) {
                // A null reward becomes an item with an empty type and amount 0.
                val rewardItem = aatKitReward?.let { reward ->
                    AddapptrRewardItem(reward.name, reward.value)
                } ?: AddapptrRewardItem()
                listener?.onUserEarnedReward(rewardItem)
            }
        }
    }

    fun onResume(activity: Activity) {
        AATKitAdmobAdapter.resume(activity)
    }

    fun onPause(activity: Activity) {
        AATKitAdmobAdapter.pause(activity)
    }

    /**
     * If activity.application is null, nothing is unregistered and the flag stays true.
     */
    fun onDestroy(activity: Activity) {
        AATKitAdmobAdapter.destroy()
        activity.application?.let { application ->
            application.unregisterActivityLifecycleCallbacks(activityCallbacks)
            callbacksRegistered = false
        }
    }
}
