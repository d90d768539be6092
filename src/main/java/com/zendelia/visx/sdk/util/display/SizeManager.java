package com.zendelia.visx.sdk.util.display;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of views in their layouts.
 */
public final class SizeManager {

    /**
     * Sets the view's layout width and height (in pixels, or MATCH_PARENT / WRAP_CONTENT).
     */
    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no params yet gets plain ViewGroup params.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Needed even when the params were changed in place, since the call requests a new layout.
        view.setLayoutParams(params);
    }
}
