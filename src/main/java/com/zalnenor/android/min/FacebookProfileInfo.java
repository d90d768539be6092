package com.zalnenor.android.min;

/**
 * A link of the device info chain that adds nothing of its own; it passes every value through.
 */
public class FacebookProfileInfo extends DelegatingDeviceInfo {

    public FacebookProfileInfo(Config config) {
        super(config);
    }
}
