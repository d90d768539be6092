package com.zendelia.visx.sdk.mediation.adapter;

import android.content.Context;

import com.zendelia.visx.sdk.mediation.VISXMediationEventListener;

import java.util.Map;

/**
 * A mediation adapter that the host app ships: a public class with a public no-argument
 * constructor, loaded by the name a backfilling response gives. It reports its outcome to the
 * listener.
 */
public interface VisxMediationAdapter {

    /**
     * The parameters are the Mediation entry's. The listener's onAdFailedToLoad moves on to the
     * next adapter.
     */
    void loadAd(Map<String, String> parameters, Context context, VISXMediationEventListener listener);
}
