package com.zendelia.visx.sdk.connection;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import java.io.IOException;

/**
 * Network answers of the SDK's calls.
 */
public class BaseNetworkManager {

    /**
     * Receives the answer of a call made for an ad unit and logs it to the console only, so that
     * a failing remote log call does not log remotely again.
     */
    public static class VISXAdUnitIDResponseHandler {
        public final VisxAdSDKManager sdkManager;

        public VISXAdUnitIDResponseHandler(final VisxAdSDKManager sdkManager) {
            this.sdkManager = sdkManager;
        }

        public void onResponse(final int statusCode, final String body) {
            // Statuses below 400 log at DEBUG, 400 and up at WARNING. A null manager prints
            // "AdUnitId null". The body is not read.
            VISXLog.logAtLevel("AdUnitId " + (sdkManager != null ? sdkManager.adUnitId : null) + ": HTTP " + statusCode,
                    statusCode < 400 ? VisxLogLevel.DEBUG : VisxLogLevel.WARNING);
        }

        /**
         * Runs on the HttpConnection's background thread, not on the main thread.
         */
        public void onFailure(final IOException e) {
            VISXLog.logAtLevel("AdUnitId " + (sdkManager != null ? sdkManager.adUnitId : null) + ": request failed: " + e,
                    VisxLogLevel.WARNING);
        }
    }
}
