/*
 * Lazily created singleton holding a String-to-Long timing map; getInstance creates it on the
 * first call and returns the same object afterward.
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Map;

public class TimingRegistry {

    public static TimingRegistry instance;

    public static TimingRegistry getInstance() {
        if (instance == null) {
            instance = new TimingRegistry();
        }
        return instance;
    }

    public final Map<String, Long> timings;

    public TimingRegistry() {
        timings = new HashMap<>();
    }

}
