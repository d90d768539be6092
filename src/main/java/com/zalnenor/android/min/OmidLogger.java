package com.zalnenor.android.min;

import android.util.Log;

public final class OmidLogger {
  /**
   * Logs under the tag "OMIDLIB".
   */
  public static void error(String message, Exception e) {
    Log.e("OMIDLIB", message, e);
  }
}
