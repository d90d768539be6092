/*
 * Coordinates the Bluestack (MNGAds) SDK: a one-time initialization bound to a single app id,
 * targeting preferences built from location and keyword data, and a registry of placement ids in
 * use. Every public method is synchronized on the object, so the app id and the placement list are
 * read and changed under one lock. A caller claims a placement with addPlacementIdInUse before
 * using it and must release it with removePlacementIdInUse, or a later claim of the same id
 * throws. createMngPreference holds no state of its own and returns null when there is nothing to
 * target.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.Log
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation
import com.mngads.MNGAdsFactory
import com.mngads.util.MNGPreference

object BluestackHelper {

    /**
     * Ids claimed and not yet released; a list, kept free of duplicates by the check in
     * addPlacementIdInUse.
     */
    private val placementsIdInUse = mutableListOf<String>()
    private var appIdInUse: String? = null

    /**
     * A different app id than the first one throws; the same id passes, and the SDK is only
     * initialized if the factory reports it is not yet.
     */
    @Synchronized
    fun initialize(context: Context, appId: String) {
        appIdInUse?.let {
            if (it != appId) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.w(BluestackHelper::class.java, "Bluestack already initialized with different appId. Check your network key configuration.")
                }
                throw Exception("Bluestack already initialized with different appId.")
            }
        }
        appIdInUse = appId
        if (!MNGAdsFactory.isInitialized()) {
            MNGAdsFactory.initialize(context, appId)
        }
    }

    @Synchronized
    fun createMngPreference(activity: Activity, targetingInformation: TargetingInformation?): MNGPreference? {
        // Location is read unless consent is required, the consent string is not version 2 and
        // Bluestack's non-IAB consent is WITHHELD; for example, required plus version 1 plus
        // WITHHELD gives null.
        val location: Location? =
            if (!ConsentHelper.isConsentRequired || ConsentHelper.getConsentStringVersion() == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 || ConsentHelper.getConsentForNetwork(AdNetwork.BLUESTACK) != NonIABConsent.WITHHELD) {
                LocationUtils.getLocation()
            } else {
                null
            }
        // With neither location nor targeting information the method returns null rather than an
        // empty preference.
        if (location != null || targetingInformation != null) {
            val preference = MNGPreference()
            if (location != null) {
                preference.setLocation(location, 1, activity)
            }
            targetingInformation?.let {
                // Each key and value becomes "key=value", joined with ";":
                // {"a":["x","y"],"b":["z"]} gives "a=x;a=y;b=z". The outer loop rebuilds and
                // assigns this same string once per map entry, so an empty map leaves keyword
                // unset.
                it.keywordTargetingMap?.apply {
                    for (list in values) {
                        val keywordsList = mutableListOf<String>()
                        for ((key, keywordValues) in it.keywordTargetingMap!!) {
                            for (value in keywordValues) {
                                keywordsList.add("$key=$value")
                            }
                        }
                        preference.keyword = TextUtils.join(";", keywordsList)
                    }
                }
                it.contentTargetingUrl?.let {
                    preference.contentUrl = it
                }
            }
            return preference
        }
        return null
    }

    /**
     * Throws, after a warn log, when the id is already claimed and not released.
     */
    @Synchronized
    fun addPlacementIdInUse(placementId: String) {
        if (placementsIdInUse.contains(placementId)) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(BluestackHelper::class.java, "Bluestack already used the same placementId.")
            }
            throw Exception("Bluestack already used the same placementId.")
        }
        placementsIdInUse.add(placementId)
    }

    /**
     * Removing an id that was never claimed changes nothing.
     */
    @Synchronized
    fun removePlacementIdInUse(placementId: String) {
        placementsIdInUse.remove(placementId)
    }
}
