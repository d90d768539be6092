package com.zalnenor.android.min;

/**
 * Runs work on a background or the main thread and reports the current task and status.
 */
public interface TaskRunner {
  void runOnBackground(Runnable runnable);
  void runOnMain(Runnable runnable);
  Describable getTask();
  TriState getStatus();
}
