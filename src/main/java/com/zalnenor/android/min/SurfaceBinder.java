/*
 * Pairs a placement view with a surface texture holder; applySurfaceTexture moves a given
 * SurfaceTexture onto the view's TextureView.
 */
package com.zalnenor.android.min;

public class SurfaceBinder<T extends PlacementView> {
    public final T                    placementView;
    public final SurfaceTextureHolder surfaceController;

    public SurfaceBinder(final T placementView, final SurfaceTextureHolder surfaceController) {
        this.placementView = placementView;
        this.surfaceController = surfaceController;
    }

    /**
     * A null holder, or one whose texture is already the view's by reference, leaves the view
     * unchanged.
     */
    public final void applySurfaceTexture(final SurfaceHandle holder) {
        if (holder != null && holder.surfaceTexture != placementView.getTextureView().getSurfaceTexture()) {
            placementView.getTextureView().setSurfaceTexture(holder.surfaceTexture);
        }
    }
}
