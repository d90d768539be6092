// Stand-in for the Open Measurement SDK (IAB OM SDK, repackaged for this SDK as
// com.iab.omid.library.feedad), which no registry here serves: activation only.
package com.iab.omid.library.feedad;

import android.app.Application;
import android.content.Context;

import com.iab.omid.library.feedad.publisher.AdSessionStatePublisher;
import com.zalnenor.android.min.AppVisibilityTracker;

public final class Omid {
    /** The application context given to {@link #activate}; null before. */
    public static Context context;

    /** The first activation with an application registers the SDK's app visibility tracker with it. */
    public static void activate(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        if (context != applicationContext) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(AppVisibilityTracker.INSTANCE);
        }
        context = applicationContext;
        AdSessionStatePublisher.record("-", "activate", null);
    }
}
