package com.zalnenor.android.min;

import java.net.URI;

/**
 * Common data of the various types of supported media configurations.
 */

public interface AdMediaSettings {

  /**
   * Shared view of the media settings across the supported media configurations.
   */
  boolean isSkippable();

  String getTitle();

  URI getUri();

  boolean isAutoPlay();

  int getDuration();

  boolean isMuted();

  int getWidth();

  int getHeight();

  String getMimeType();
}
