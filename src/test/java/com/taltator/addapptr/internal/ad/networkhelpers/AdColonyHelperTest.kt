/*
 * Checks how AATKit configures AdColony from its rules and its consent. initAATKit builds a
 * configuration from a rules string, a consent-required flag and a consent implementation. The
 * first test checks that AdColony is configured once, with the zones of the valid ADCOLONY rules
 * and the TCF string. The second test calls AdColonyHelper.configure directly and checks the
 * per-network choice sent when AATKit is given no TCF string.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions.GDPR
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentImplementation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdColonyHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val application = activity.application

    private fun initAATKit(rules: String?, consentRequired: Boolean, consent: ConsentImplementation?) =
        AATKit.init(AATKitConfiguration(application).also {
            it.initialRules = rules
            it.consentRequired = consentRequired
            it.consent = consent
        })

    @Test
    fun aatkitSetsAdColonyUpOnceWithTheZonesOfItsRulesAndTheConsentString() {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("IABTCF_TCString", "TCF2STRING").commit()
        // The configure count is read first because it is static across tests; the assertion
        // checks only the increase.
        val configuredBefore = AdColony.getConfigureCount()
        // Rules are separated by semicolons. The rewarded rule's "RewardedVideo:" prefix still
        // yields zoneB, and the "broken" entry contributes no zone.
        initAATKit("v,ADCOLONY,app1:zoneA;r,ADCOLONY,RewardedVideo:app1:zoneB;x,ADCOLONY,broken", true, ConsentImplementation())
        // Two resumes raise the configure count by only one, so setup happens once.
        AATKit.onActivityResume(activity)
        AATKit.onActivityResume(activity)

        assertEquals(configuredBefore + 1, AdColony.getConfigureCount())
        assertEquals("app1", AdColony.getAppId())
        assertEquals(setOf("zoneA", "zoneB"), AdColony.getZoneIds().toSet())
        assertTrue(AdColony.getAppOptions().getPrivacyFrameworkRequired(GDPR))
        assertEquals("TCF2STRING", AdColony.getAppOptions().getPrivacyConsentString(GDPR))
    }

    @Test
    fun withoutAConsentStringTheNetworksOwnChoiceIsSent() {
        fun consentSentFor(choice: NonIABConsent?): String? {
            // associateBy maps ADCOLONY to the given choice, or gives an empty map when choice is
            // null.
            initAATKit(null, true, ConsentImplementation(listOfNotNull(choice).associateBy { AdNetwork.ADCOLONY }))
            AdColonyHelper.configure(activity, "app1")
            return AdColony.getAppOptions().getPrivacyConsentString(GDPR)
        }
        // WITHHELD is sent as "0", OBTAINED as "1", and no choice sends no string at all.
        assertEquals("0", consentSentFor(NonIABConsent.WITHHELD))
        assertEquals("1", consentSentFor(NonIABConsent.OBTAINED))
        assertNull(consentSentFor(null))

        // With consent not required, the GDPR framework is reported as not required.
        initAATKit(null, false, ConsentImplementation())
        AdColonyHelper.configure(activity, "app1")
        assertFalse(AdColony.getAppOptions().getPrivacyFrameworkRequired(GDPR))
    }
}
