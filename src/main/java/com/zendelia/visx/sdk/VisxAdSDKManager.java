package com.zendelia.visx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.logger.VisxRemoteLogger;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's object for one ad unit: its context, id, ad container, host view, mediation parameters
 * and remote logger.
 */
public class VisxAdSDKManager {
    /**
     * Containers handed to the interstitial and expand modal activities, keyed by the intent's key.
     */
    public static final Map<String, VisxAdViewContainer> interstitialAdContainers = new HashMap<>();
    /**
     * Keyed like the interstitial map. These maps are static, so an entry outlives the manager
     * that put it there until it is removed.
     */
    public static final Map<String, VisxAdViewContainer> expandedAdContainers = new HashMap<>();
    public static final Map<String, Context> contextMap = new HashMap<>();

    public Context context;
    public String adUnitId;
    /**
     * Null turns remote logging off for this ad unit.
     */
    public VisxRemoteLogger remoteLogger;
    public VisxAdViewContainer visxAdViewContainer;
    /**
     * The host's scrolling view (ScrollView or RecyclerView) that holds the container.
     */
    public View viewElement;
    /**
     * Parameters that every mediation adapter of this ad unit gets.
     */
    public HashMap<String, String> mediationParameters = new HashMap<>();

    /**
     * Sets up the remote configuration on first use, and the remote logger from the ad unit's
     * logging parameters.
     */
    public VisxAdSDKManager(final Context context, final String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        // The first manager creates the shared handler; later managers reuse it with whatever
        // configuration it holds.
        if (RemoteConfigHandler.instance == null) RemoteConfigHandler.instance = new RemoteConfigHandler();
        // getParameters never returns null, so an ad unit without a "logging" scope gets an empty
        // list here.
        remoteLogger = new VisxRemoteLogger(RemoteConfigHandler.instance.getParameters(adUnitId, "logging"));
    }

    public Context getContext() {
        return context;
    }

    public VisxAdViewContainer getVisxAdViewContainer() {
        return visxAdViewContainer;
    }

    public void runOnMainThread(final Runnable runnable) {
        // On the main thread the runnable runs before this returns. From any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
