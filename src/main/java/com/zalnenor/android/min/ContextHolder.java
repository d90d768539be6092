/*
 * A single shared instance whose public context field callers set and read.
 */
package com.zalnenor.android.min;

import android.content.Context;

public class ContextHolder {

  public Context context;

  public static ContextHolder instance = new ContextHolder();
}
