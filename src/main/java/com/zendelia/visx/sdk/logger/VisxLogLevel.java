package com.zendelia.visx.sdk.logger;

/**
 * Severity of a log message. VISXLog picks the logcat level from it, and only severities whose
 * value exceeds 400 (WARNING) are sent remotely.
 */
public enum VisxLogLevel {
    /**
     * Values rise by 100 with severity, so levels compare by value.
     */
    DEFAULT(0),
    DEBUG(100),
    INFO(200),
    NOTICE(300),
    WARNING(400),
    ERROR(500);

    public final int value;

    VisxLogLevel(int value) {
        this.value = value;
    }
}
