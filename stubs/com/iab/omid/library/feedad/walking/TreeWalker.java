// Stand-in for the Open Measurement SDK's TreeWalker (see stubs/com/iab/omid/library/feedad/Omid.java).
// While walking, it measures the running sessions' ad views every 200 ms through the SDK's copies of
// the OM SDK internals (ComponentHolder, RootViewCollector, ViewTreeWalker) and publishes the view
// tree to the sessions through the session update tasks.
package com.iab.omid.library.feedad.walking;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.iab.omid.library.feedad.adsession.a_2;
import com.zalnenor.android.min.ClearFieldTask;
import com.zalnenor.android.min.ComponentHolder;
import com.zalnenor.android.min.JsonDataHolder;
import com.zalnenor.android.min.JsonViewBridge;
import com.zalnenor.android.min.OmidLogger;
import com.zalnenor.android.min.OmidSessionChangeTask;
import com.zalnenor.android.min.OmidSessionRegistry;
import com.zalnenor.android.min.OmidSessionUpdateTask;
import com.zalnenor.android.min.SerialTaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;

public final class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private static final long INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ComponentHolder components = new ComponentHolder();
    private final JsonDataHolder lastState = new JsonDataHolder(new SerialTaskExecutor());
    private final Runnable walk = this::walk;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** Starts walking (the app is in the foreground and sessions run). */
    public void h() {
        handler.removeCallbacks(walk);
        handler.post(walk);
    }

    /** Stops walking: the sessions get an empty tree, and the next walk publishes again. */
    public void g() {
        handler.removeCallbacks(walk);
        new OmidSessionUpdateTask(lastState, sessionIds(), components.eventRecorder.toJson(null), SystemClock.uptimeMillis()).execute();
        new ClearFieldTask(lastState).execute();
    }

    private void walk() {
        JSONObject tree = components.eventRecorder.toJson(null);
        components.eventRecorder.bindJson(null, tree, this::visit, true, false);
        new OmidSessionChangeTask(lastState, sessionIds(), tree, SystemClock.uptimeMillis()).execute();
        handler.postDelayed(walk, INTERVAL_MS);
    }

    private void visit(View view, JsonViewBridge bridge, JSONObject parent, boolean includeInvisible) {
        JSONObject json = bridge.toJson(view);
        try {
            parent.append("childViews", json);
        } catch (JSONException e) {
            OmidLogger.error("cannot add a view to the tree", e);
        }
        bridge.bindJson(view, json, this::visit, true, includeInvisible);
    }

    private static HashSet<String> sessionIds() {
        HashSet<String> ids = new HashSet<>();
        for (a_2 session : OmidSessionRegistry.getInstance().sessions) {
            ids.add(session.getAdSessionId());
        }
        return ids;
    }
}
