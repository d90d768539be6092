package com.zendelia.visx.sdk.util.display;

import android.graphics.Rect;
import android.view.View;

/**
 * Positions of views on screen.
 */
public final class DisplayUtil {

    /**
     * @return the view's bounds in its window
     */
    public static Rect getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // E.g. at (10, 20) with size 100x50 gives left 10, top 20, right 110, bottom 70, in window
        // coordinates.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
