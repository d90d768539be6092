package com.zendelia.visx.sdk.logger;

/**
 * Where a message goes: a CONSOLE prefix also prints to logcat, LOGGING goes to the remote log,
 * ERROR to the remote error report.
 */
public enum LogType {
    /**
     * On its own it only prints to logcat; nothing is sent remotely.
     */
    CONSOLE,
    CONSOLE_REMOTE_LOGGING,
    CONSOLE_REMOTE_ERROR,
    REMOTE_LOGGING,
    REMOTE_ERROR
}
