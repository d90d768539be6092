/*
 * Checks that the backfilling handler works through the response's list of Mediation entries in
 * order and reports the result to the host tracker. Each test builds entries, hands them to the
 * handler's constructor, which runs the whole backfill before it returns, and then checks two
 * things: the host callbacks collected in heard, and the parameter maps that the stub adapter
 * recorded in its static tries list.
 */
package com.zendelia.visx.sdk.mediation.backfilling;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse;
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.VisxStubMediationAdapter;

/** V4 mediation backfill through named adapter classes. */
@RunWith(RobolectricTestRunner.class)
public class BackfillingMediationHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the host's callbacks in arrival order, so the assertions check both which callbacks
     * came and their sequence.
     */
    private final List<String> heard = new ArrayList<>();
    private final ActionTracker host = new ActionTracker() {
        @Override public void onAdLoadingFinished() { heard.add("loaded"); }
        @Override public void onAdLoadingFailed(String message, int errorCode, boolean isMediation) { heard.add("failed " + errorCode); }
    };

    @Before
    public void setUp() {
        // tries is static and so outlives each test; clearing it here keeps indexes such as get(0)
        // and the size checks about this test's attempts only.
        VisxStubMediationAdapter.tries.clear();
    }

    private static Mediation mediation(String classPackage, String className, String placementId) {
        Mediation mediation = new Mediation();
        mediation.classPackage = classPackage;
        mediation.className = className;
        mediation.parameters = new HashMap<>();
        // A null placementId leaves the key out entirely. The tests use such an entry, like the
        // one with an empty value, as an adapter that gets tried but does not load.
        if (placementId != null) mediation.parameters.put("placementId", placementId);
        return mediation;
    }

    private void backfill(Mediation... mediations) {
        BackfillingResponse response = new BackfillingResponse();
        response.mediationList = Arrays.asList(mediations);
        // The handler is never kept, so its constructor alone must run the backfill. The same host
        // receives callbacks both directly and through InternalActionTrackerImpl.
        new BackfillingMediationHandler(response, new VisxAdSDKManager(app, "unit-1"), new InternalActionTrackerImpl(host), host);
    }

    @Test
    public void namedAdapterLoadsWithTheWrapperParameters() {
        backfill(mediation("standin", "VisxStubMediationAdapter", "p-1"));
        assertEquals(Arrays.asList("loaded"), heard);
        HashMap<String, String> expected = new HashMap<>();
        expected.put("placementId", "p-1");
        expected.put("wrapperType", "visx_sdk_android");
        expected.put("wrapperVersion", "2.1.0");
        expected.put("auid", "unit-1");
        // app_ver is copied from the recorded map itself, so the equality check requires the key
        // to be present without pinning its value.
        expected.put("app_ver", VisxStubMediationAdapter.tries.get(0).get("app_ver"));
        expected.put("bi", app.getPackageName());
        assertEquals(expected, VisxStubMediationAdapter.tries.get(0));
    }

    @Test
    public void aMissingClassIsSkippedAndAFailingAdapterFallsThroughToTheNext() {
        // The leading null and the class that cannot be found add nothing to tries, which is why
        // the count is 2. The expected order is one failure with code 302 followed by the load
        // from the p-2 entry.
        backfill(null, mediation("com.example", "MissingAdapter", "p-0"),
                mediation("standin", "VisxStubMediationAdapter", null), mediation("standin", "VisxStubMediationAdapter", "p-2"));
        assertEquals(Arrays.asList("failed 302", "loaded"), heard);
        assertEquals(2, VisxStubMediationAdapter.tries.size());
        assertEquals("p-2", VisxStubMediationAdapter.tries.get(1).get("placementId"));
    }

    @Test
    public void whenNoAdapterLoadsTheFailureIsReported() {
        backfill(mediation("standin", "VisxStubMediationAdapter", null), mediation("standin", "VisxStubMediationAdapter", ""));
        assertEquals(2, VisxStubMediationAdapter.tries.size());
        assertEquals(Arrays.asList("failed 302"), heard);
        // The index is static and shared by every handler; it is expected back at 0 after a run in
        // which nothing loaded.
        assertEquals(0, BackfillingMediationHandler.currentMediationIndex);
        // An empty list also ends in a single failure with code 302.
        backfill();
        assertEquals(Arrays.asList("failed 302", "failed 302"), heard);
    }
}
