/*
 * Supplies device values on top of a delegate config: the advertising id and limit-ad-tracking
 * flag from Google Play services, and, as the getHardware result, the first email-shaped Google
 * account name. The constructor starts a background fetch that caches the id in advertisingId.
 * getAdvertisingId reads that cache on the main thread and queries again on other threads, falling
 * back to the delegate when it has no id. findAccountEmail is the supplier wrapped by the
 * accountEmail LazyValue.
 */
package com.zalnenor.android.min;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Overrides delegate values with device data: getHardware returns an account email and
 * getAdvertisingId returns the advertising id.
 */
public class AdvertisingIdProvider extends DelegatingDeviceInfo {

    /**
     * Cache shared by the background fetch and getAdvertisingId. It stays null until a fetch
     * finishes, and after any failed query.
     */
    public final AtomicReference<String> advertisingId;
    public final LazyValue<String> accountEmail;
    /**
     * Stays false until a query succeeds. Both the background task and off-main-thread
     * getAdvertisingId calls write it.
     */
    public final AtomicBoolean limitAdTracking;
    public final Context context;

    public AdvertisingIdProvider(Config delegate, Context context) {
        super(delegate);
        // Holds the application context, so this long-lived provider does not keep the caller's
        // activity alive.
        this.context = context.getApplicationContext();
        this.accountEmail = new LazyValue<>(this::findAccountEmail);
        this.advertisingId = new AtomicReference<>(null);
        this.limitAdTracking = new AtomicBoolean(false);
        // Runs last, after every field the background task writes has been assigned.
        fetchAdvertisingId();
    }

    public final void fetchAdvertisingId() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AtomicReference<String> idRef = advertisingId;
                String advertisingId = null;
                try {
                    // getAdvertisingIdInfo blocks, so it runs on the thread pool. Any Throwable,
                    // such as Play services being absent, leaves the local id null.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    limitAdTracking.set(adInfo.isLimitAdTrackingEnabled());
                    advertisingId = adInfo.getId();
                } catch (Throwable e) {
                    // advertising id unavailable, store null
                }
                // Always writes, so a failed fetch replaces an earlier cached id with null.
                idRef.set(advertisingId);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String getHardware() {
        return accountEmail.get();
    }

    public final String findAccountEmail() {
        String accountName = null;
        AccountManager accountManager = AccountManager.get(context);
        // Without the GET_ACCOUNTS permission, no accounts are read and null is returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            List<String> accounts = Query.wrap(Arrays.asList(accountManager.getAccountsByType("com.google")))
                    .filter(x -> Patterns.EMAIL_ADDRESS.matcher(x.name).matches())
                    .map(x -> x.name)
                    .items;

            if (!accounts.isEmpty()) {
                accountName = accounts.get(0);
            }
        }
        return accountName;
    }

    @Override
    public String getAdvertisingId() {
        String advId;
        // The blocking query runs only off the main thread; on the main thread the cached value is
        // used instead.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            advId = null;
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                limitAdTracking.set(adInfo.isLimitAdTrackingEnabled());
                advId = adInfo.getId();
            } catch (Throwable e) {
                // advertising id unavailable, fall back below
            }
            // A failed query stores null here, clearing any id cached before.
            advertisingId.set(advId);
        } else {
            advId = advertisingId.get();
        }
        // Falls back to the delegate both when the background fetch has not finished and when the
        // query failed.
        if (advId == null) {
            advId = delegate.getAdvertisingId();
        }
        return advId;
    }

    @Override
    public boolean isLimitAdTracking() {
        return limitAdTracking.get();
    }
}
