/*
 * Builds a consent manager backed by the given context's default shared preferences, passing the
 * feedAdTcf flag through unchanged.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceStoreFactory {
    public PreferenceStoreFactory() {
    }

    public DefaultConsentManager create(final Context context, boolean feedAdTcf) {
        // The lambda puts off fetching the preferences until the manager calls it, rather than
        // fetching them when create runs.
        return new DefaultConsentManager(() -> {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }, feedAdTcf);
    }
}
