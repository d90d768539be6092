/*
 * Observable boolean flag that starts true and reads a stored null as false.
 */
package com.zalnenor.android.min;

public class FlagState extends ObservableValue<Boolean> {

  public static FlagState instance;

  @Override
  public Boolean get() {
    Boolean flag = value.get();
    return flag == null ? false : flag.booleanValue();
  }

  public FlagState() {
    super(Boolean.TRUE);
  }
}
