package com.zalnenor.android.min;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of this screen.
 */
public final class Dimensions {
    private Dimensions() {
    }

    public static int toPx(final int dp) {
        // Uses the system display metrics. For example, 16 dp at density 2.5 gives 40 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
