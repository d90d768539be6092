package com.zendelia.visx.sdk.adview.tracker;

/**
 * The host app's listener for an ad unit's loading.
 */
public interface ActionTracker {

    /**
     * Also reached when a mediation adapter loads an ad.
     */
    void onAdLoadingFinished();

    /**
     * @param isMediation the failure comes from mediation (backfill)
     */
    void onAdLoadingFailed(String message, int errorCode, boolean isMediation);
}
