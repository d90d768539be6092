/*
 * Provides one shared AudioModeController with no overrides, created lazily on the first
 * getInstance call.
 */
package com.zalnenor.android.min;

public class DefaultVolume extends AudioModeController {

    public static DefaultVolume instance;

    public static DefaultVolume getInstance() {
        if (instance == null) {
            instance = new DefaultVolume();
        }
        return instance;
    }
}
