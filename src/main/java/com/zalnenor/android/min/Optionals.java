package com.zalnenor.android.min;

/** Util class for Optionals. */
public class Optionals {

  /**
   * RUNNER executes the fallback, NOOP discards it; which one is returned tells orElse whether the
   * value was absent.
   */
  public static final Task RUNNER = Runnable::run;
  public static final Task NOOP = action -> {
  };

  /** Result of {@link #ifPresent}: runs the given action only if the value was absent. */
  public interface Task {

    void orElse(Runnable action);
  }

  /**
   * Calls the handler when the value is non-null; the returned Task runs an orElse action only for
   * a null value.
   */
  public static <T> Task ifPresent(T value, EventSink<T> valueHandler) {
    if (value != null) {
      valueHandler.send(value);
      return NOOP;
    } else {
      return RUNNER;
    }
  }

  /**
   * Checks an argument.
   *
   * @throws IllegalArgumentException if {@code object} is null
   */
  public static <T> T requireNonNull(T object) {
    return checkNotNull(object, "argument is null");
  }

  /**
   * Alternative to Optional map / orElse.
   */
  public static <T, U> U mapOrElse(T value, Mapper<T, U> mapper, U orElse) {
    // The mapper is never called with null.
    return value != null ? mapper.map(value) : orElse;
  }

  public static <T> T checkNotNull(T obj, String message) {
    if (obj == null) {
      throw new IllegalArgumentException(message);
    }
    return obj;
  }
}
