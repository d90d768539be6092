/*
 * Value pairing a SurfaceTexture with the size it is shown at. Equality uses texture identity plus
 * the exact width and height.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;

/**
 * A surface texture with the size it is shown at.
 */
public class SurfaceHandle {
    public final SurfaceTexture surfaceTexture;
    public final int width;
    public final int height;

    public SurfaceHandle(final SurfaceTexture surfaceTexture, final int width, final int height) {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof SurfaceHandle)) {
            return false;
        }
        final SurfaceHandle other = (SurfaceHandle) o;
        // The same texture at a new size makes a different handle, so a resize counts as a change.
        return surfaceTexture == other.surfaceTexture && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // The identity hash matches the == test on the texture above.
        return (System.identityHashCode(surfaceTexture) * 31 + width) * 31 + height;
    }
}
