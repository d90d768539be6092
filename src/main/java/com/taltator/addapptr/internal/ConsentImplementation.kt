package com.taltator.addapptr.internal

import android.content.Context
import android.preference.PreferenceManager
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent

/**
 * The user's consent: the IAB consent string that a consent tool keeps in the app's default preferences (TCF 2
 * under "IABTCF_TCString", TCF 1 under "IABConsent_ConsentString"), and the user's choice for each network that
 * takes no IAB string.
 */
class ConsentImplementation(private val consentByNetwork: Map<AdNetwork, NonIABConsent> = emptyMap()) {
    enum class ConsentStringVersion {
        CONSENT_VERSION_1,
        CONSENT_VERSION_2
    }

    fun getConsentForNetwork(network: AdNetwork): NonIABConsent? = consentByNetwork[network]

    /**
     * TCF 2 comes first: when both strings are stored, the TCF 2 string is returned.
     */
    fun getConsentString(context: Context): String? =
        preferences(context).let { it.getString(TCF2_STRING, null) ?: it.getString(TCF1_STRING, null) }

    /**
     * Checks in the same order as getConsentString, so the version always matches the string
     * returned.
     */
    fun getConsentStringVersion(context: Context): ConsentStringVersion? {
        val preferences = preferences(context)
        return when {
            preferences.getString(TCF2_STRING, null) != null -> ConsentStringVersion.CONSENT_VERSION_2
            preferences.getString(TCF1_STRING, null) != null -> ConsentStringVersion.CONSENT_VERSION_1
            else -> null
        }
    }

    /** Purpose 1 of TCF 2 (store and access information on a device), which the advertising id needs. */
    fun hasConsentForAdId(context: Context): Boolean =
        preferences(context).getString(TCF2_PURPOSE_CONSENTS, null)?.startsWith("1") == true

    /**
     * The IAB keys are read from the default preferences; this framework call is deprecated.
     */
    @Suppress("DEPRECATION")
    private fun preferences(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    private companion object {
        const val TCF2_STRING = "IABTCF_TCString"
        const val TCF1_STRING = "IABConsent_ConsentString"
        // One '0' or '1' per purpose, purpose 1 first. "10..." grants the ad id; "01..." or a
        // missing value denies it.
        const val TCF2_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}
