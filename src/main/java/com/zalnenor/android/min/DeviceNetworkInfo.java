/*
 * A config link that reads the connection type and carrier from the system connectivity and
 * telephony services. It hands every other value, and any of these two it cannot find, to the
 * wrapped config.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Adds the connection type ("wifi", "mobile", ...) and the mobile carrier's name.
 */
public class DeviceNetworkInfo extends DelegatingDeviceInfo {

    public final Context context;

    public DeviceNetworkInfo(Config config, Context context) {
        super(config);
        this.context = context.getApplicationContext();
    }

    @Override
    public String getConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null here, and that null falls through to
        // the wrapped config.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        String type = network == null ? null : network.getTypeName();
        // For example, "WIFI" becomes "wifi"; Locale.ROOT keeps the lowering the same in any
        // device language.
        return type == null ? delegate.getConnectionType() : type.toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String getCarrier() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // An empty operator name counts as missing, just like null.
        return name == null || name.isEmpty() ? delegate.getCarrier() : name;
    }
}
