/*
 * Returns a string from a private shared-preferences file, but only while the expiry time stored
 * beside it lies in the future. The current time comes from an injected clock, so callers control
 * it.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class ExpiringPreferenceCache {

  public final Config config;
  public final Context context;
  public final ValueProvider<Calendar> clock;
  public final ValueProvider<String> idProvider;

  public ExpiringPreferenceCache(final Context context, final Config config,
      final ValueProvider<Calendar> clock, final ValueProvider<String> idProvider) {
    this.config = config;
    // Keeps the application context rather than the passed one, so the cache does not hold on to a
    // shorter-lived context.
    this.context = context.getApplicationContext();
    this.clock = clock;
    this.idProvider = idProvider;
  }

  public final String getIfNotExpired(String idKey, String expiryKey) {

    String result = null;
    final SharedPreferences preferences =
        this.context.getSharedPreferences("com.zalnenor.pref.aido", Context.MODE_PRIVATE);

    // A missing expiry reads as 0, and a normal current time is never below that, so an id without
    // a stored expiry yields null.
    final long storedExpiry = preferences.getLong(expiryKey, 0L);
    final long currentTime = clock.get().getTimeInMillis();
    if (currentTime < storedExpiry) {
      result = preferences.getString(idKey, null);
    }
    return result;
  }
}
