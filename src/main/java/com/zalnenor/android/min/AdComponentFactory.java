/*
 * Builds six objects in a fixed order, each receiving the one built before it as its first
 * argument, and returns the last, an AppInfoProvider, as the Config.
 */
package com.zalnenor.android.min;

import android.content.Context;

public class AdComponentFactory {

    public Config createAdComponents(Context ctx) {
        // make sure we're always using only application context
        final Context appCtx = ctx.getApplicationContext();


        final DefaultDeviceInfo defaultDeviceInfo = new DefaultDeviceInfo();
        final AndroidDeviceInfo systemDeviceInfo = new AndroidDeviceInfo(defaultDeviceInfo, appCtx,
          LocaleUtils::toLocaleCode);
        final DeviceNetworkInfo deviceNetworkInfo = new DeviceNetworkInfo(systemDeviceInfo, appCtx);
        final AdvertisingIdProvider advertisingIdProvider = new AdvertisingIdProvider(deviceNetworkInfo, appCtx);
        final FacebookProfileInfo facebookProfileInfo = new FacebookProfileInfo(advertisingIdProvider);


        // The extra CustomIdProvider also gets the application context, so nothing built here
        // holds on to the caller's Context.
        return new AppInfoProvider(facebookProfileInfo, appCtx, new CustomIdProvider(appCtx));
    }

}
