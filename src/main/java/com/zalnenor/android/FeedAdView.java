/*
 * A video view bound to one placement id. The id comes either from the code constructor or from
 * the feedadPlacementId XML attribute, which the three XML constructors read through
 * readAttributes after the superclass is built. Both paths check the id with
 * FeedAd.validatePlacementId and throw IllegalArgumentException when it fails, so every
 * constructed view returns a valid id from getPlacementId.
 */
package com.zalnenor.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnenor.android.min.NativeVideoView;

/**
 * FeedAdView is a View for a placement whose id is given in code
 * or by the feedadPlacementId attribute.
 *
 * The attributes feedadShutterDrawable and feedadShowLoadingIndicator
 * set the {@link #setShutterDrawable(android.graphics.drawable.Drawable) shutter drawable}
 * and whether a loading indicator is shown.
 */
public final class FeedAdView extends NativeVideoView {

    /**
     * Not final because readAttributes assigns it after the super constructor; it is set only
     * during construction.
     */
    private String placementId;

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public FeedAdView(Context context, String placementId) {
        // This path reads no attributes, so the shutter drawable and the loading indicator keep
        // whatever NativeVideoView sets by default.
        super(context);

        if (!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
        this.placementId = placementId;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleAttr and defStyleRes are passed on so theme styles can supply the attributes;
        // the shorter constructors pass 0 for the values they lack.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeedAdView, defStyleAttr, defStyleRes);
        try {
            placementId = arr.getString(R.styleable.FeedAdView_feedadPlacementId);

            // Set optional shutter drawable if given
            Drawable d = arr.getDrawable(R.styleable.FeedAdView_feedadShutterDrawable);
            if (d != null) {
                setShutterDrawable(d);
            }

            // When the attribute is absent, the loading indicator is shown.
            setShowLoadingIndicator(arr.getBoolean(R.styleable.FeedAdView_feedadShowLoadingIndicator, true));
        } finally {
            // Recycled in finally, so the array is released even when reading a drawable throws.
            arr.recycle();
        }

        // Runs after recycling; a layout without feedadPlacementId yields null here, which fails
        // the check and throws.
        if (!FeedAd.validatePlacementId(placementId)) {
            throw new IllegalArgumentException("the placement id is not valid: " + placementId);
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setShutterDrawable(Drawable drawable) {
        super.setShutterDrawable(drawable);
    }
}
