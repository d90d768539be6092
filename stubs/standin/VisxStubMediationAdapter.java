package standin;

import android.content.Context;

import com.zendelia.visx.sdk.mediation.VISXMediationEventListener;
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for a mediation adapter that a host app ships for VISX backfill (another ad network's
 * adapter, named by class in the backfilling response). It loads when its parameters hold a
 * placementId and fails otherwise, and keeps the parameters of each try, so that the example
 * can print them.
 */
public class VisxStubMediationAdapter implements VisxMediationAdapter {
    public static final List<Map<String, String>> tries = new ArrayList<>();

    @Override
    public void loadAd(Map<String, String> parameters, Context context, VISXMediationEventListener listener) {
        tries.add(parameters);
        String placementId = parameters.get("placementId");
        if (placementId == null || placementId.isEmpty()) listener.onAdFailedToLoad("no fill: no placementId");
        else listener.onAdLoaded();
    }
}
