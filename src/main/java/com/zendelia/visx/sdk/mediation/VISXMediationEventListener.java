package com.zendelia.visx.sdk.mediation;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler;

/**
 * Hears the outcome of a mediation adapter's loadAd: a loaded ad goes to the trackers, a failure
 * makes the handler try the next adapter.
 */
public class VISXMediationEventListener {
    public final InternalActionTrackerImpl tracker;
    public final VisxAdSDKManager manager;
    /**
     * Set after construction. While it is null, a failure is only logged and no next adapter is
     * tried.
     */
    public BackfillingMediationHandler mediationHandler;

    /**
     * The host app's tracker is reached through the internal one.
     */
    public VISXMediationEventListener(InternalActionTrackerImpl tracker, ActionTracker actionTracker, VisxAdSDKManager manager) {
        this.tracker = tracker;
        this.manager = manager;
    }

    public void onAdLoaded() {
        tracker.onAdLoadingFinished();
    }

    public void onAdFailedToLoad(String reason) {
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "VISXMediationEventListener", "Mediation failed: " + reason,
                VisxLogLevel.WARNING, "onAdFailedToLoad()", manager);
        // The next adapter loads with this manager's context.
        if (mediationHandler != null) mediationHandler.initNextMediation(manager.context);
    }
}
