package com.zalnenor.android.min;

import android.os.Handler;

/**
 * short-lived re-trying variant of timer
 */

public class CountdownTimer {

  public final Runnable retryTask;
  public final Runnable finalTask;
  public final Handler handler;

  public final long timeout;
  public final int maxTries;

  public DelayedRunner timer;
  public int attempts;

  /**
   * Each timeout retries, up to maxTries times; the next one runs the final task.
   */
  public CountdownTimer(long timeout, int maxTries, Runnable retryTask, Runnable finalTask,
      Handler handler) {
    this.timeout = timeout;
    this.maxTries = maxTries;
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
    // Setting attempts to maxTries makes a late tick post the final task rather than retry.
    attempts = maxTries;
  }

  public final void onTick() {
    attempts++;
    if (attempts <= maxTries) {
      handler.post(retryTask);
      startTimer();
    } else {
      handler.post(finalTask);
    }
  }

  public final void startTimer() {
    timer = new DelayedRunner(timeout, this::onTick);
  }
}
