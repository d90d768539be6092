package com.zendelia.visx.sdk.logger;

import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;

import java.util.Map;

/**
 * Static helpers that write SDK messages to logcat and, when an SDK manager carries a remote
 * logger, forward them remotely.
 */
public final class VISXLog {

    @SuppressWarnings("unused")
    public static void logError(final String message) {
        Log.e("VISX_SDK --->", message);
    }

    /**
     * Every call logs twice: once at the level picked from the severity, then again at
     * info level without the level suffix.
     */
    public static void logAtLevel(final String message, final VisxLogLevel severity) {
        switch (severity) {
            case DEBUG:
                Log.d("VISX_SDK --->", message + " Level: " + severity);
                break;
            case ERROR:
                Log.e("VISX_SDK --->", message + " Level: " + severity);
                break;
            case WARNING:
                Log.w("VISX_SDK --->", message + " Level: " + severity);
                break;
            case DEFAULT:
            case INFO:
                Log.i("VISX_SDK --->", message + " Level: " + severity);
                break;
            case NOTICE:
                Log.v("VISX_SDK --->", message + " Level: " + severity);
        }

        Log.i("VISX_SDK --->", message);


    }

    /**
     * @param logType    for specifying where the message will be sent, console, remote, both
     * @param context    context of the class calling remote logger
     * @param message    error message to print and send
     * @param severity   severity level of the log
     * @param function   function name in which the error message is logged
     * @param sdkManager SDK Manager instance
     */
    public static void log(final LogType logType,
                           final String context,
                           final String message,
                           final VisxLogLevel severity,
                           final String function,
                           final VisxAdSDKManager sdkManager) {
        // CONSOLE prints here even when no remote logger exists; the other console-bearing types
        // print only inside the remote branch below, so without a manager or remote logger they
        // print nothing.
        if (logType.equals(LogType.CONSOLE)) {
            logAtLevel(message, severity);
        }
        // A null manager or a manager without a remote logger skips all remote output, including
        // the console output of CONSOLE_REMOTE_LOGGING and CONSOLE_REMOTE_ERROR.
        if (sdkManager != null && sdkManager.remoteLogger != null) {
            final VisxLogLabel logLabel = new VisxLogLabel();
            // Labels carry the caller context and the manager's ad unit id for the remote entry.
            logLabel.labels.put("context", context);
            logLabel.labels.put("adUnitId", sdkManager.adUnitId);
            final VisxRemoteLogger remoteLogger = sdkManager.remoteLogger;
            final Map<String, String> labels = logLabel.labels;

            switch (logType) {
                case CONSOLE_REMOTE_LOGGING:
                    logAtLevel(message, severity);
                    remoteLogger.logRemoteIfSevere(sdkManager, message, severity, labels, function);
                    break;
                // CONSOLE_REMOTE_ERROR reports an error, and reportError itself passes the message
                // on to logRemoteIfSevere at ERROR level.
                case CONSOLE_REMOTE_ERROR:
                    logAtLevel(message, severity);
                    remoteLogger.reportError(sdkManager, message, function, labels);
                    break;
                case REMOTE_LOGGING:
                    remoteLogger.logRemoteIfSevere(sdkManager, message, severity, labels, function);
                    break;
                case REMOTE_ERROR:
                    remoteLogger.reportError(sdkManager, message, function, labels);
                    break;
                default:
                    break;
            }
        }
    }
}
