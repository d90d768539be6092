package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Offers a feed view's texture to the shared holder; the texture outlives the view, so it is kept
 * when the view lets go of it.
 */
public class RecyclingTextureListener implements TextureView.SurfaceTextureListener {
    public final PlacementView view;
    public final SurfaceTextureHolder holder;

    public RecyclingTextureListener(final PlacementView view, final SurfaceTextureHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        holder.setSurfaceIfOwner(new SurfaceHandle(surface, width, height), view);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        // The new size makes a handle unequal to the old one, so the holder sees it as a different
        // surface.
        holder.setSurfaceIfOwner(new SurfaceHandle(surface, width, height), view);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture, so it stays alive
        // for reuse after this view lets go.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }
}
