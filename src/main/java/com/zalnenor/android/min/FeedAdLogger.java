/*
 * Static logging helpers that forward to the Android log at error, warn, debug or verbose level.
 * They write only while the shared enabled flag is set, and each tag gets a fixed prefix.
 */
package com.zalnenor.android.min;

import android.util.Log;

public class FeedAdLogger {

  /**
   * Off by default, so nothing is logged until some caller sets it to true.
   */
  public static boolean enabled = false;

  public static void error(final String tag, final String message) {
    if (enabled) {
      Log.e("FeedAd:" + tag, message);
    }
  }

  public static void warn(final String tag, final String message) {
    if (enabled) {
      Log.w("FeedAd:" + tag, message);
    }
  }

  public static void debug(final String tag, final String message) {
    if (enabled) {
      Log.d("FeedAd:" + tag, message);
    }
  }

  public static void verbose(final String tag, final String message) {
    if (enabled) {
      Log.v("FeedAd:" + tag, message);
    }
  }
}
