/*
 * Derives ad consent from the IAB TCF values stored in SharedPreferences, fetching the preferences
 * through the provider on each call. getConsent turns the stored values into a TriState, and
 * getConsentString returns the TC string tagged with whether GDPR applies. Registered Runnables
 * run when one of four TCF keys changes. A single preference listener stays registered for as long
 * as at least one Runnable is registered.
 */
package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class TcfConsentManager implements ConsentManager {
    /**
     * Zero-based index of the single character checked in each vendor string. A string needs at
     * least 781 characters for that check to pass.
     */
    static final int purposeConsentStringIndex = 780;
    public final ValueProvider<SharedPreferences> preferencesProvider;
    public final boolean allowMaybe;
    public final Set<Runnable> listeners;
    /**
     * Non-null exactly while registered with SharedPreferences. This field also keeps the listener
     * strongly reachable, which SharedPreferences itself does not.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = null;

    public TcfConsentManager(final ValueProvider<SharedPreferences> prefs, final boolean allowMaybe) {
        this.preferencesProvider = prefs;
        this.allowMaybe = allowMaybe;
        this.listeners = new HashSet<>();
    }

    @Override
    public TriState getConsent() {
        final SharedPreferences prefs = preferencesProvider.get();
        if (hasConsentData(prefs)) {
            // With gdprApplies at 1, the result is YES if either vendor string has '1' at index
            // 780, and NO otherwise. With gdprApplies at 0, the result is always YES.
            boolean gdprApplies = hasConsentData(prefs) && prefs.getInt("IABTCF_gdprApplies", -1) == 1;
            if (!gdprApplies
                || isVendorFlagSet(prefs, "IABTCF_VendorConsents")
                || isVendorFlagSet(prefs, "IABTCF_VendorLegitimateInterests")) {
                // non-EU users are always okay
                return TriState.YES;
            } else {
                return TriState.NO;
            }
        } else {
            // When the TCF data is absent or incomplete, the result is MAYBE only if the
            // constructor allowed it, and YES otherwise.
            if (allowMaybe) {
                return TriState.MAYBE;
            } else {
                return TriState.YES;
            }
        }
    }

    @Override
    public Describable getConsentString() {
        final String consentString = preferencesProvider.get().getString("IABTCF_TCString", null);
        // Here gdprApplies defaults to 0, so a missing flag tags the string as GDPR not applying.
        return consentString != null ? new TaggedValue(consentString, preferencesProvider.get().getInt("IABTCF_gdprApplies", 0) == 1) : null;
    }

    public final boolean hasConsentData(final SharedPreferences prefs) {
        // A stored 0 alone counts as consent data. Any other stored value, 1 included, also needs
        // all three strings present. A missing key reads as -1, which means no data.
        final int gdprApplies = prefs.getInt("IABTCF_gdprApplies", -1);
        return gdprApplies == 0 || gdprApplies != -1 && prefs.getString("IABTCF_VendorConsents", null) != null && prefs.getString("IABTCF_VendorLegitimateInterests", null) != null && prefs.getString("IABTCF_TCString", null) != null;
    }

    public final boolean isVendorFlagSet(final SharedPreferences prefs, final String key) {
        final String value = prefs.getString(key, null);
        // A string shorter than 781 characters fails the check without throwing. A longer one
        // passes only if its character at index 780 is "1".
        return value != null && value.length() >= purposeConsentStringIndex + 1 && "1".equals(value.substring(purposeConsentStringIndex, purposeConsentStringIndex + 1));
    }

    @Override
    public void addListener(final Runnable listener) {
        listeners.add(listener);
        // The preference listener is registered on the first addListener only; later calls reuse
        // that registration. Listeners are kept in a HashSet, so adding the same Runnable twice
        // stores it once.
        if (preferenceListener == null) {
            preferenceListener = this::onPreferenceChanged;
            preferencesProvider.get().registerOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

    @Override
    public void removeListener(final Runnable listener) {
        listeners.remove(listener);
        // Unregisters only once the last listener has been removed.
        if (listeners.isEmpty() && preferenceListener != null) {
            preferencesProvider.get().unregisterOnSharedPreferenceChangeListener(preferenceListener);
            preferenceListener = null;
        }
    }

    public final void onPreferenceChanged(final SharedPreferences prefs, final String key) {
        // Changes that leave the data incomplete are ignored, so listeners hear nothing until the
        // TCF values are complete.
        if (!hasConsentData(prefs))
            return;

        switch (key) {
            case "IABTCF_VendorLegitimateInterests":
            case "IABTCF_gdprApplies":
            case "IABTCF_TCString":
            case "IABTCF_VendorConsents":
                // Every registered Runnable runs, in HashSet order, on the thread that delivers
                // the preference change.
                for (final Runnable listener : listeners) {
                    listener.run();
                }
                break;

            default:
                break;
        }
    }
}
