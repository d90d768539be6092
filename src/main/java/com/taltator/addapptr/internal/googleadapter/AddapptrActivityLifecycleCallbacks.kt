/*
 * Passes the resume, pause and destroy of every activity in the application on to the rewarded
 * adapter, with that activity as the argument. The other four callbacks do nothing.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Forwards the app's activity resume, pause and destroy to the rewarded adapter.
 */
class AddapptrActivityLifecycleCallbacks(private val adapter: AddapptrEventRewarded) : Application.ActivityLifecycleCallbacks {
    /**
     * Once registered, this runs for each activity of the app, not only the one that shows an ad.
     */
    override fun onActivityResumed(activity: Activity) = adapter.onResume(activity)

    override fun onActivityPaused(activity: Activity) = adapter.onPause(activity)

    override fun onActivityDestroyed(activity: Activity) = adapter.onDestroy(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
