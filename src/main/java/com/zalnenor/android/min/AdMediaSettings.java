package com.zalnenor.android.min;

import java.net.URI;

/**
 * Common data of the various types of supported media configurations.
 */

public interface AdMediaSettings {

  /**
   * Shared view of the media settings across the supported media configurations.
   */
  String getOriginalUrl();

  URI getUri();

  boolean isResponsive();

  boolean isMaintainAspectRatio();

  int getWidth();

  boolean isScalable();

  int getHeight();

  int getBitrate();

  String getMimeType();
}
