/*
 * Shares one rendering surface between placement views through a lazily created singleton. A view
 * with a ready texture becomes the holder only if it is the main view, and it then replaces the
 * held surface. A view without a texture marks the holder pending and receives the held surface.
 * Every change goes through setSurface, which updates pending and notifies the listener.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;

public class SurfaceTextureHolder {
  public static SurfaceTextureHolder instance;

  // true while a surface is held or awaited from the main view
  public boolean pending = false;

  public SurfaceHandle surface;

  public EventSink<SurfaceHandle> surfaceListener;

  public static SurfaceTextureHolder getInstance() {
    if (instance == null) {
      instance = new SurfaceTextureHolder();
    }
    return instance;
  }

  /*
  Returns the surface handle for the given view. Only the main view may replace the held
  surface. The caller must check the returned handle for null.
   */
  public SurfaceHandle acquireSurface(PlacementView requestingView) {

    SurfaceHandle result = null;

    SurfaceTexture texture = requestingView.getTextureView().getSurfaceTexture();

    // With neither a held surface nor a texture there is nothing to return.
    if (surface == null && texture == null) {
      return result;
    }

    // Reached only when a surface is held: the first textureless request marks pending and
    // receives the held surface.
    if (texture == null && !pending) {
      pending = true;
    } else if (texture == null || !requestingView.equals(
        MainViewTracker.getInstance().getMainView())) {
      return result;
    } else {
      TextureView view = requestingView.getTextureView();
      // The main view's texture, at its current measured size, becomes the held surface, and the
      // listener is told.
      setSurface(new SurfaceHandle(texture, view.getMeasuredWidth(), view.getMeasuredHeight()));
    }
    result = surface;
    return result;
  }

  public final void setSurface(SurfaceHandle surface) {
    // pending follows whether a surface is held, so setting null clears it.
    pending = surface != null;
    this.surface = surface;
    if (this.surfaceListener != null) {
      surfaceListener.send(surface);
    }
  }

  public void setSurfaceIfOwner(SurfaceHandle surfaceHandle,
      PlacementView requestingAdView) {
    // Any view may set a surface when none is held; once one is held, only the main view may
    // replace it, and calls from other views are ignored.
    if (this.surface != null && !requestingAdView.equals(
        MainViewTracker.getInstance().getMainView())) {
      return;
    }
    setSurface(surfaceHandle);
  }

  public void setListener(EventSink<SurfaceHandle> eventSink) {
    this.surfaceListener = eventSink;
    // The held texture is released only when no listener remains and nothing is pending.
    if (surfaceListener == null && surface != null && !pending) {
      surface.surfaceTexture.release();
      surface = null;
    }
  }
}
