/*
 * Returns the installation id kept in private preferences. On the first call it makes a UniqueId
 * value and saves it, so later calls and later app runs get the same id.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The installation id: made once, at random, and kept in the app's preferences.
 */
public class CustomIdProvider implements ValueProvider<String> {

    public final Context context;

    public CustomIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls on different threads cannot each make and store a different
     * id.
     */
    @Override
    public synchronized String get() {
        SharedPreferences preferences = context.getSharedPreferences("feedad_installation", Context.MODE_PRIVATE);
        String id = preferences.getString("installationId", null);
        if (id == null) {
            id = new UniqueId().getValue();
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the id for the next read.
            preferences.edit().putString("installationId", id).apply();
        }
        return id;
    }
}
