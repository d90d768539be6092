package com.zalnenor.android.min;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Counts progress up to maxValue on a single background thread. Each tick adds the wall-clock
 * milliseconds since the previous tick to the stored width, capped at maxValue. Reaching the cap
 * runs onComplete and then stops the timer, and readers get the latest Size through getState.
 */
public class ProgressTimer {
  public final ScheduledExecutorService executor;
  public volatile boolean stopped;
  public final Runnable onComplete;
  public long lastTickMillis;
  public final AtomicReference<SizeHolder.Size> state;

  public final int maxValue;

  public final void tick() {
    if (!stopped) {
      // The first counted tick stores a zero width, and later ones add the elapsed time. For
      // example, width 900, 150 ms since the last tick and a max of 1000 give 1000, which
      // completes the timer.
      SizeHolder.Size value = state == null ? null : state.get();
      if (value == null) {
        state.set(new SizeHolder.Size(0, maxValue));
      } else {
        final int elapsed = (int) (System.currentTimeMillis() - lastTickMillis);
        final int width = Math.min(maxValue, value.width + elapsed);
        state.set(new SizeHolder.Size(width, maxValue));
        if (width == maxValue) {
          onComplete.run();
          stop();
        }
      }
    }
    // Updated even when stopped, so the next counted tick measures from this moment.
    lastTickMillis = System.currentTimeMillis();
  }

  public ProgressTimer(int maxValue, int millis, Runnable onComplete) {
    this.maxValue = maxValue;
    this.onComplete = onComplete;
    this.executor = Executors.newSingleThreadScheduledExecutor();
    state = new AtomicReference<>();
    stopped = true;
    // With a fixed delay, the next tick starts millis after the previous one ends, so intervals
    // vary; this is why tick measures real elapsed time.
    executor.scheduleWithFixedDelay(this::tick, 0, millis, TimeUnit.MILLISECONDS);
  }

  public SizeHolder.Size getState() {
    SizeHolder.Size state = this.state.get();
    // Before the first counted tick it reports a zero width and a zero maximum.
    return state == null ? new SizeHolder.Size(0, 0) : state;
  }

  /**
   * shutdownNow cancels the scheduled ticks, and the executor cannot be restarted, so a stopped
   * timer cannot be reused.
   */
  public void stop() {
    this.stopped = true;
    this.executor.shutdownNow();
  }
}
