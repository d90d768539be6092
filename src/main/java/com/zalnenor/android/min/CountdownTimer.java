package com.zalnenor.android.min;

import android.os.Handler;

/**
 * short-lived re-trying variant of timer
 */

public class CountdownTimer {

  public final Runnable retryTask;
  public final Runnable finalTask;
  public final Handler handler;

  public DelayedRunner timer;
  public int attempts;

  /**
   * The timeout and maxTries arguments are not used; the delay is always 5000 ms.
   */
  public CountdownTimer(long timeout, int maxTries, Runnable retryTask, Runnable finalTask,
      Handler handler) {
    this.retryTask = retryTask;
    this.finalTask = finalTask;
    this.handler = handler;
    startTimer();
  }

  /**
   * Stops the timer.
   */
  public void cancel() {
    timer.timer.cancel();
    // Setting attempts to the maximum makes a late tick post the final task rather than retry.
    attempts = Integer.MAX_VALUE;
  }

  public final void onTick() {
    attempts++;
    // Since attempts starts at 0, the first tick already reaches 1 and posts the final task.
    if (attempts < 1) {
      handler.post(retryTask);
      startTimer();
    } else {
      handler.post(finalTask);
    }
  }

  public final void startTimer() {
    timer = new DelayedRunner(5000L, this::onTick);
  }
}
