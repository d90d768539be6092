package com.taltator.addapptr.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * The assets of a loaded native ad, and its binding to the app's layout. (Java, so that Kotlin callers read
 * {@code data.title} while the ad classes override {@code getTitle()}.)
 */
public interface NativeAdData {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getAdvertiser();

    String getIconUrl();

    String getImageUrl();

    View getBrandingLogo();

    Rating getRating();

    boolean isReady();

    boolean isExpired();

    /**
     * The views after the layout may be null; NativeAd takes them as nullable.
     */
    void attachToLayout(ViewGroup layout, View mainImageView, View iconView, View ctaView);

    /**
     * Clears the layout, so the next load may unload this ad.
     */
    void detachFromLayout();

    /** A star rating. */
    final class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() { return value; }
    }
}
