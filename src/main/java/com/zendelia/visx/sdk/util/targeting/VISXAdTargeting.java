package com.zendelia.visx.sdk.util.targeting;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's targeting values.
 */
public final class VISXAdTargeting {

    /**
     * @return the app's package name as the package manager knows it
     */
    public static String getAppPackageName(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 ask for no extra package info. Throws when the package manager does not know the
        // package.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
    }
}
