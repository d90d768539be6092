/*
 * Bindable size that starts as a Size of 0 and 0; getInstance creates one shared instance on first
 * use and returns it afterwards.
 */
package com.zalnenor.android.min;

public class ZeroPairState extends BindableValue<SizeHolder.Size> {
  public static ZeroPairState instance;

  public ZeroPairState() {
    super(new SizeHolder.Size(0, 0));
  }

  public static ZeroPairState getInstance() {
    if (instance == null) {
      instance = new ZeroPairState();
    }
    return instance;
  }
}
