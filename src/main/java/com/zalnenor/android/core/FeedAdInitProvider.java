/*
 * Does the SDK's startup work in the provider's onCreate, which Android runs on the main thread.
 * It stores the application context, builds the config, routes each activity's resume and pause
 * into AdManager, and queues the service start as a pending consent task. isProviderRegistered is
 * set last, so it is true only once all of this is done. The data methods answer every call with
 * null or 0.
 */
package com.zalnenor.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.zalnenor.android.min.AdComponentFactory;
import com.zalnenor.android.min.ContextHolder;

/**
 * Declared in the SDK's manifest, so Android creates it when the app starts, before any host code
 * runs: it registers the SDK (FeedAd.init refuses without it), builds the device info, and follows
 * the activities so that FeedAdOptions apply. It serves no data.
 */
public class FeedAdInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Only the application context goes into the static holders, so they never keep an
        // activity alive.
        Context context = getContext().getApplicationContext();
        AdManager adManager = AdManager.getInstance();
        ContextHolder.instance.context = context;
        // The config is built here, before FeedAd.init runs, so FeedAdService's constructor can
        // read it.
        adManager.config = new AdComponentFactory().createAdComponents(context);
        // The application context is normally the Application. If it is not, no callbacks are
        // registered, and loadResult and playbackBlockers never change.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    adManager.onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    adManager.onActivityPaused(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // the service starts once FeedAd.init has run and consent is known
        adManager.consentHolder.pendingTasks.add(() -> adManager.startService(context));
        // The flag is set after the start task is queued, so code that sees it true also finds
        // that task waiting.
        adManager.isProviderRegistered = true;
        // Returning true tells Android that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
