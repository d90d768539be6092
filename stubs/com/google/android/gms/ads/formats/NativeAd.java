// Stand-in for Google's mobile ads mediation API (not served by any registry): only the members that AATKit's adapter calls.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeAd {
    private NativeAd() {
    }

    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
