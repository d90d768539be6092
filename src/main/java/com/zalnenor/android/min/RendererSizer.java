/*
 * Computes the size of a placement view's renderer container from the ad's media size and the
 * parent's measure specs, then writes it into the container's layout params. The SizeConfig starts
 * at 1920 by 1080 with both flags set and the screen size as limits. setAsset replaces it with the
 * media settings' pixel size and flags and asks for a new layout. measure() then stretches, keeps
 * the natural size, or scales to fit with the aspect ratio kept.
 */
package com.zalnenor.android.min;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public class RendererSizer<T extends PlacementView> {
  public final T videoAdView;
  public final int[] outputSize;
  public SizeConfig sizeConfig;

  public RendererSizer(T videoAdView) {
    this.videoAdView = videoAdView;
    this.outputSize = new int[2];
    sizeConfig = new SizeConfig(1920, 1080, true, true, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
  }

  /**
   * invalidate and requestLayout make the view measure again, so measure() runs with the new
   * config.
   */
  public void setAsset(AdMediaSettings mediaSettings) {
    Objects.toString(mediaSettings);
    sizeConfig = new SizeConfig(Dimensions.toPx(mediaSettings.getWidth()), Dimensions.toPx(mediaSettings.getHeight()), mediaSettings.isScalable(), mediaSettings.isMaintainAspectRatio(), Resources.getSystem().getDisplayMetrics().widthPixels,
        Resources.getSystem().getDisplayMetrics().heightPixels);
    videoAdView.invalidate();
    videoAdView.requestLayout();
  }

  public void measure(int wSpec, int hSpec) {
    SizeConfig config = this.sizeConfig;
    int[] size = this.outputSize;
    if (size.length < 2) {
      throw new IllegalArgumentException("the output array must have minimum length of two");
    }
    // Each limit starts at the config maximum and is narrowed to the spec size unless the spec
    // mode is UNSPECIFIED.
    int maxWidth = config.maxWidth;
    if (View.MeasureSpec.getMode(wSpec) != View.MeasureSpec.UNSPECIFIED) {
      maxWidth = Math.min(View.MeasureSpec.getSize(wSpec), maxWidth);
    }
    int maxHeight = config.maxHeight;
    if (View.MeasureSpec.getMode(hSpec) != View.MeasureSpec.UNSPECIFIED) {
      maxHeight = Math.min(View.MeasureSpec.getSize(hSpec), maxHeight);
    }
    int exactCount = (View.MeasureSpec.getMode(wSpec) == View.MeasureSpec.EXACTLY ? 1 : 0)
        + (View.MeasureSpec.getMode(hSpec) == View.MeasureSpec.EXACTLY ? 1 : 0);
    int width = config.width;
    int height = config.height;
    int fitCount = (width <= maxWidth ? 1 : 0) + (height <= maxHeight ? 1 : 0);
    // Stretches to both limits only when both specs are EXACTLY, fill is set and the aspect ratio
    // need not be kept.
    if (exactCount == 2 && config.fill && !config.keepAspectRatio) {
      size[0] = maxWidth;
      size[1] = maxHeight;
    } else if (fitCount == 2 && (!config.fill || exactCount == 0)) {
      size[0] = width;
      size[1] = height;
    } else {
      // scale into the available space keeping the aspect ratio
      float scaleX = maxWidth / (float) width;
      float scaleY = maxHeight / (float) height;
      if (scaleX < scaleY) {
        size[0] = maxWidth;
        size[1] = Math.min(maxHeight, Math.round(height * scaleX));
      } else {
        size[0] = Math.min(maxWidth, Math.round(width * scaleY));
        size[1] = maxHeight;
      }
    }
    // The params object is changed in place and then set again, so the container lays out with the
    // new size.
    ViewGroup.LayoutParams layoutParams = videoAdView.getRendererContainer().getLayoutParams();
    layoutParams.width = outputSize[0];
    layoutParams.height = outputSize[1];
    videoAdView.getRendererContainer().setLayoutParams(layoutParams);
  }
}
