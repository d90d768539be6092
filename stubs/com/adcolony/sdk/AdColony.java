// Stand-in for the AdColony SDK (not served by any registry): only the members that AATKit calls; it keeps what
// it is told so that a caller can see it.
package com.adcolony.sdk;

import android.app.Activity;
import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static String appId;
    private static List<String> zoneIds;
    private static AdColonyAppOptions appOptions;
    private static int configureCount;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = Arrays.asList(zoneIds);
        AdColony.appOptions = options;
        configureCount++;
        // Always true here; AdColony's configure returns false on failure.
        return true;
    }

    public static String getAppId() { return appId; }

    public static List<String> getZoneIds() { return zoneIds; }

    public static AdColonyAppOptions getAppOptions() { return appOptions; }

    public static int getConfigureCount() { return configureCount; }
}
