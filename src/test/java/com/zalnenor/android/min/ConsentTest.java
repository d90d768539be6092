/*
 * Writes IAB TCF keys into the default shared preferences, as a consent tool would, and checks how
 * a DefaultConsentManager from PreferenceStoreFactory turns them into a TriState. The first test
 * queues work with runWhenReady while consent is MAYBE. It sees that work run once when the
 * preferences change, after which the listener list is empty. The second test covers the vendor
 * bit under GDPR, gdprApplies 0, and a manager created with false that answers YES with nothing
 * stored.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** TCF consent as a consent tool stores it in the default preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Builds a 781-character string of '0' with only index 780 set from the argument; the tests
     * show that this position decides consent under GDPR.
     */
    static String vendorBits(char at780) {
        char[] bits = new char[781];
        Arrays.fill(bits, '0');
        bits[780] = at780;
        return new String(bits);
    }

    void storeConsent(int gdprApplies, char vendorConsent) {
        // commit writes synchronously before returning, which the run-count assertion right after
        // storing relies on.
        prefs.edit().putString("IABTCF_VendorConsents", vendorBits(vendorConsent))
                .putString("IABTCF_VendorLegitimateInterests", vendorBits('0'))
                .putString("IABTCF_TCString", "CP-tc-string").putInt("IABTCF_gdprApplies", gdprApplies).commit();
    }

    @Test
    public void waitingWorkRunsOnceAConsentToolStoresConsent() {
        DefaultConsentManager consent = new PreferenceStoreFactory().create(context, true);
        AtomicInteger runs = new AtomicInteger();
        consent.runWhenReady(runs::incrementAndGet);
        assertEquals(TriState.MAYBE, consent.getConsent());
        assertEquals(0, runs.get());

        storeConsent(1, '1');
        assertEquals(1, runs.get());
        assertEquals(TriState.YES, consent.getConsent());
        assertEquals("CP-tc-string", consent.getConsentString().getLabel());
        assertTrue(consent.getConsentString().isEnabled());
        // Once the waiting work has run, its listener is removed, so a later change would not run
        // it again.
        assertTrue(consent.listeners.isEmpty());
    }

    @Test
    public void vendorBitDecidesUnderGdprAndNoDataMeansYesWithoutMaybe() {
        // Created with false, the manager answers YES before anything is stored, instead of MAYBE.
        assertEquals(TriState.YES, new PreferenceStoreFactory().create(context, false).getConsent());
        storeConsent(1, '0');
        assertEquals(TriState.NO, new PreferenceStoreFactory().create(context, true).getConsent());
        // With gdprApplies 0 the refused vendor bit no longer matters and consent is YES.
        storeConsent(0, '0');
        assertEquals(TriState.YES, new PreferenceStoreFactory().create(context, true).getConsent());
    }
}
