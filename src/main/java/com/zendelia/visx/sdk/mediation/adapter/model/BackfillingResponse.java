package com.zendelia.visx.sdk.mediation.adapter.model;

import java.util.List;

/**
 * The ad server's answer when the ad unit is to be backfilled: the mediation adapters to try, in
 * order.
 */
public class BackfillingResponse {
    /**
     * Null until set; the first entry is tried first.
     */
    public List<Mediation> mediationList;
}
