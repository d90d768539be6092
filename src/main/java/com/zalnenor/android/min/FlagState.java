package com.zalnenor.android.min;

public class FlagState extends ObservableValue {

  public static FlagState instance;

  @Override
  public Object get() {
    Boolean flag = value.get();
    return flag == null ? false : flag.booleanValue();
  }

  public FlagState() {
    super(Boolean.TRUE);
  }
}
