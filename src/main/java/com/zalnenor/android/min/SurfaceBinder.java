package com.zalnenor.android.min;

public class SurfaceBinder<T extends PlacementView> {
    public final T                    managedView;
    public final SurfaceTextureHolder surfaceController;

    public SurfaceBinder(final T managedView, final SurfaceTextureHolder surfaceController) {
        this.managedView = managedView;
        this.surfaceController = surfaceController;
    }

    /**
     * The surface texture is swapped only when it differs, so an unchanged surface is not reset.
     */
    public final void applySurfaceTexture(final SurfaceHandle holder) {
        if (holder != null && holder.surfaceTexture != managedView.getTextureView().getSurfaceTexture()) {
            managedView.getTextureView().setSurfaceTexture(holder.surfaceTexture);
        }
    }
}
