package com.zendelia.visx.sdk.mediation.adapter.model;

import java.util.HashMap;

/**
 * One mediation adapter that a backfilling response names: its class and the parameters it loads
 * with.
 */
public class Mediation {
    public String classPackage;
    public String className;
    /**
     * Handed to the adapter's loadAd; null until set.
     */
    public HashMap<String, String> parameters;
}
