/*
 * Walks the direct children of a view group and passes each one to a JSON callback, optionally
 * ordered by z. It also converts a view to a rectangle JSON of its on-screen position and size.
 * The location array is a buffer that each toJson call overwrites.
 */
package com.zalnenor.android.min;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ViewTreeWalker implements JsonViewBridge {
    public final int[] location = new int[2];

    @Override
    public void bindJson(final View view, final JSONObject json, final JsonViewBridge.JsonCallback f, final boolean respectZIndex, final boolean includeInvisible) {
        // Only a view group has children to report; any other view produces no callbacks.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        final ViewGroup v = (ViewGroup) view;

        // getZ exists only from Lollipop on, so older devices always use child index order.
        if (!respectZIndex || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < v.getChildCount(); i++) {
                f.onResult(v.getChildAt(i), this, json, includeInvisible);
            }
        } else {
            // Group all views by z-index
            final Map<Float, ArrayList<View>> zIndexGroups = new HashMap<>();
            for (int i = 0; i < v.getChildCount(); i++) {
                final View child = v.getChildAt(i);
                ArrayList<View> zIndexGroup = zIndexGroups.get(child.getZ());

                if (zIndexGroup == null) {
                    zIndexGroup = new ArrayList<>();
                    zIndexGroups.put(child.getZ(), zIndexGroup);
                }

                zIndexGroup.add(child);
            }

            // Process groups in ascending z-index order
            final ArrayList<Float> zs = new ArrayList<>(zIndexGroups.keySet());
            // Z values are sorted ascending in natural Float order.
            Collections.sort(zs);
            for (final Float z : zs) {
                for (final View child : zIndexGroups.get(z)) {
                    f.onResult(child, this, json, includeInvisible);
                }
            }
        }
    }

    @Override
    public JSONObject toJson(final View view) {
        if (view != null) {
            final int w = view.getWidth();
            final int h = view.getHeight();
            // Writes into the shared location array, so concurrent calls would interfere.
            view.getLocationOnScreen(location);
            return JsonUtils.toRectJson(location[0], location[1], w, h);
        } else {
            // A null view yields a zero-size rectangle at 0,0.
            return JsonUtils.toRectJson(0, 0, 0, 0);
        }
    }

}
