/*
 * Tracks whether the app is in the foreground, using activity lifecycle callbacks on the shared
 * INSTANCE. Starting any activity marks the foreground. Stopping one marks the background only if
 * the process is not at foreground importance and no checked pending OMID session view has window
 * focus. On each real change, and only while enabled, the foreground flag is pushed to every
 * registered session's state publisher; if a listener is set, TreeWalker is driven too.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.iab.omid.library.feedad.walking.TreeWalker;

import java.util.Collections;

public class AppVisibilityTracker implements Application.ActivityLifecycleCallbacks {

    public static AppVisibilityTracker INSTANCE = new AppVisibilityTracker();

    /**
     * While false, background still changes, but nothing is published and TreeWalker is not
     * called.
     */
    public boolean enabled;
    public boolean background;
    public SessionListener listener;

    public interface SessionListener {}

    public final void setBackground(boolean background) {
        // A call that repeats the current value does nothing, so several onActivityStarted calls
        // in a row publish only once.
        if (this.background != background) {
            this.background = background;
            if (enabled) {
                publishState();

                // TreeWalker is driven only when a listener is set; h() runs on coming to the
                // foreground and g() on going to the background.
                if (listener != null) {
                    if (!background) {
                        TreeWalker.getInstance().h();
                    } else {
                        TreeWalker.getInstance().g();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // getMyMemoryState is used only from JELLY_BEAN on; on older versions, stopping an
        // activity never marks the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);

            // Any importance other than IMPORTANCE_FOREGROUND counts as background here.
            boolean isBackground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            boolean isInBackground = true;

            // Sessions for which f() is false are skipped. For the rest, a c() view that has
            // window focus keeps the app in the foreground.
            for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(OmidSessionRegistry.instance.pendingSessions)) {
                if (!session.f()) {
                    continue;
                }

                View view = session.c();
                if (view != null && view.hasWindowFocus()) {
                    isInBackground = false;
                }
            }

            // Both conditions are needed. For example, background importance with one focused
            // session view leaves background false.
            setBackground(isBackground && isInBackground);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public final void publishState() {
        // Publishers are told whether the app is in the foreground.
        boolean foreground = !background;

        // Publishes to the registered sessions collection, not to pendingSessions, passing true
        // when in the foreground.
        for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(OmidSessionRegistry.instance.sessions)) {
            session.getAdSessionStatePublisher().a(foreground);
        }
    }
}
