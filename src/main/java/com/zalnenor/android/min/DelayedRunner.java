package com.zalnenor.android.min;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an action once after a delay, counted from construction; the timer cancels it.
 */
public class DelayedRunner {
    /**
     * A daemon timer, so a pending action does not keep the JVM alive. The action runs on the
     * timer's thread.
     */
    public final Timer timer = new Timer(true);

    public DelayedRunner(final long delayMs, final Runnable action) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                action.run();
            }
        }, delayMs);
    }
}
