package com.taltator.addapptr.internal

import android.content.Context
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent

/**
 * The consent that AATKit holds, as [AATKit.init][com.taltator.addapptr.AATKit.init] was given it; the networks
 * read it from here.
 */
object ConsentHelper {
    /** Whether GDPR applies to the user. */
    var isConsentRequired = false
        private set
    private var consent: ConsentImplementation? = null
    /**
     * Needed to read the IAB strings. Until configure runs, the getters that use it give null or
     * false.
     */
    private var context: Context? = null

    internal fun configure(context: Context, consentRequired: Boolean, consent: ConsentImplementation?) {
        this.context = context
        this.isConsentRequired = consentRequired
        this.consent = consent
    }

    fun getConsentString(): String? = context?.let { consent?.getConsentString(it) }

    fun getConsentStringVersion(): ConsentImplementation.ConsentStringVersion? =
        context?.let { consent?.getConsentStringVersion(it) }

    /**
     * Needs no context, because the per-network choice comes from the map, not from preferences.
     */
    fun getConsentForNetwork(network: AdNetwork): NonIABConsent? = consent?.getConsentForNetwork(network)

    /** Whether the IAB consent lets AATKit use the advertising id. */
    fun addApptrHasConsentForAdId(): Boolean = context?.let { consent?.hasConsentForAdId(it) } ?: false
}
