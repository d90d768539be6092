package com.zalnenor.android.min;

import android.content.SharedPreferences;

/**
 * The TCF consent manager that also holds back work until consent is known.
 */
public class DefaultConsentManager extends TcfConsentManager {

    public DefaultConsentManager(ValueProvider<SharedPreferences> prefs, boolean allowMaybe) {
        super(prefs, allowMaybe);
    }

    /** Runs the task now when consent is known, else once a consent tool has stored it. */
    public void runWhenReady(final Runnable task) {
        if (getConsent() != TriState.MAYBE) {
            task.run();
            return;
        }
        // Consent is still MAYBE here. The listener waits for a change that settles it.
        addListener(new Runnable() {
            @Override
            public void run() {
                // A change that leaves consent at MAYBE keeps the listener in place.
                if (getConsent() != TriState.MAYBE) {
                    // The listener is removed before the task runs, so later changes do not run
                    // the task again.
                    removeListener(this);
                    task.run();
                }
            }
        });
    }
}
