/*
 * Stores the install version integer for InstallTracker in a private SharedPreferences file, under
 * the key "version".
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

public final class InstallVersionStore implements InstallTracker.VersionSource
{
    public final Context context;

    @Override
    public void send(Integer version) {
        SharedPreferences preferences = context.getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but a get right after send reads the updated
        // in-memory preferences.
        preferences.edit()
                .putInt("version", version)
                .apply();
    }

    @Override
    public Integer get() {
        SharedPreferences preferences = context.getSharedPreferences("com.zalnenor.android.pref.install", Context.MODE_PRIVATE);
        // Returns 0 when no version has been stored yet.
        return preferences.getInt("version", 0);
    }

    public InstallVersionStore(Context context)
    {
        this.context = context;
    }
}
