/*
 * Collects the root views of OMID ad sessions that are currently visible and passes each to a
 * callback, with the wrapped delegate bridge, in order of elevation. Sessions come from the shared
 * registry, and a root view is kept once even when several sessions share it. Its own toJson only
 * reports an empty rectangle.
 */
package com.zalnenor.android.min;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewCollector implements JsonViewBridge {

    public final JsonViewBridge delegate;

    public RootViewCollector(JsonViewBridge delegate) {
        this.delegate = delegate;
    }


    @Override
    public JSONObject toJson(View view) {
        // All four rectangle values are zero.
        return JsonUtils.toRectJson(0, 0, 0, 0);
    }

    @Override
    public void bindJson(
            View view,
            JSONObject root,
            JsonCallback callback,
            boolean summaryOnly,
            boolean itemOnlyVisibility
    ) {
        /*
         * Collect event views from sessions
         */
        ArrayList<View> eventViews = new ArrayList<>();
        OmidSessionRegistry registry = OmidSessionRegistry.instance;
        // With no registry, no callbacks are made.
        if (registry != null) {
            Collection<com.iab.omid.library.feedad.adsession.a_2> sessions =
                    Collections.unmodifiableCollection(registry.sessions);
            // Identity map used as a set, so root views are compared by reference; its capacity
            // comes from the session count, e.g. 4 sessions give 11.
            IdentityHashMap<View, View> seen = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (com.iab.omid.library.feedad.adsession.a_2 session : sessions) {
                View sessionView = session.c();
                if (sessionView == null) {
                    continue;
                }
                // visible only if attached, shown and no ancestor is fully transparent
                boolean visible = false;
                // Below API 19 the attached check is skipped.
                if ((Build.VERSION.SDK_INT < 19 || sessionView.isAttachedToWindow())
                        && sessionView.isShown()) {
                    visible = true;
                    View ancestor = sessionView;
                    // Walks up through View parents; zero alpha on the view or any ancestor marks
                    // it hidden, and the walk stops at the first parent that is not a View.
                    while (ancestor != null) {
                        if (ancestor.getAlpha() == 0.0f) {
                            visible = false;
                            break;
                        }
                        ViewParent parent = ancestor.getParent();
                        ancestor = parent instanceof View ? (View) parent : null;
                    }
                }
                if (!visible) {
                    continue;
                }
                View rootView = sessionView.getRootView();
                if (rootView == null || seen.containsKey(rootView)) {
                    continue;
                }
                seen.put(rootView, rootView);
                float rootZ = Build.VERSION.SDK_INT >= 21 ? rootView.getZ() : 0.0f;

                // keep root views ordered by elevation
                int pos = eventViews.size();
                // Insertion sort by ascending z that keeps equal z in arrival order: with existing
                // z values 0 and 2, a root at z 1 moves back past 2, stops at 0 and lands between
                // them. Below API 21 every z is 0, so registry order is kept.
                while (pos > 0) {
                    View p = eventViews.get(pos - 1);
                    float pz = Build.VERSION.SDK_INT >= 21 ? p.getZ() : 0.0f;
                    if (pz > rootZ) {
                        pos--;
                    } else {
                        break;
                    }
                }
                eventViews.add(pos, rootView);
            }
        }
        // Let's collect detailed information
        for (View w : eventViews) {
            callback.onResult(w, delegate, root, itemOnlyVisibility);
        }
    }


}
