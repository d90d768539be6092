package com.zendelia.visx.sdk.adview.tracker;

import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

/**
 * The SDK's own tracker of an ad unit's loading: logs each outcome and passes it on to the host
 * app's {@link ActionTracker}, if there is one.
 */
public class InternalActionTrackerImpl {
    /**
     * May be null. Each outcome is still logged then.
     */
    public final ActionTracker actionTracker;

    public InternalActionTrackerImpl(ActionTracker actionTracker) {
        this.actionTracker = actionTracker;
    }

    public void onAdLoadingFinished() {
        VISXLog.logAtLevel("Ad loading finished", VisxLogLevel.INFO);
        if (actionTracker != null) actionTracker.onAdLoadingFinished();
    }

    public void onAdLoadingFailed(String message, int errorCode, boolean isMediation) {
        // E.g. code 3 with message "timeout" logs "Ad loading failed (3): timeout".
        VISXLog.logAtLevel("Ad loading failed (" + errorCode + "): " + message, VisxLogLevel.WARNING);
        if (actionTracker != null) actionTracker.onAdLoadingFailed(message, errorCode, isMediation);
    }
}
