package com.zendelia.visx.sdk;

import android.content.Context;

import com.zendelia.visx.sdk.logger.VisxRemoteLogger;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;

/**
 * The SDK's object for one ad unit: its context, id and remote logger.
 */
public class VisxAdSDKManager {
    public Context context;
    public String adUnitId;
    /**
     * Null turns remote logging off for this ad unit.
     */
    public VisxRemoteLogger remoteLogger;

    /**
     * Sets up the remote configuration on first use, and the remote logger from the ad unit's
     * logging parameters.
     */
    public VisxAdSDKManager(final Context context, final String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        if (RemoteConfigHandler.instance == null) RemoteConfigHandler.instance = new RemoteConfigHandler();
        remoteLogger = new VisxRemoteLogger(RemoteConfigHandler.instance.getParameters(adUnitId, "logging"));
    }
}
