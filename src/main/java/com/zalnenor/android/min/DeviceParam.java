package com.zalnenor.android.min;

/**
 * The [DEVICEUA] macro: the device's HTTP user agent.
 */
public class DeviceParam extends ProvidedMacro {
    public DeviceParam() {
        // The property is read only when the supplier is called. An unset property gives null.
        super("DEVICEUA", () -> System.getProperty("http.agent"));
    }
}
