package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves work onto the main thread.
 */
public final class Threads {
    /**
     * Bound once to the main looper, so a post from any thread runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Threads() {
    }

    /** Runs the action now when on the main thread, else posts it there. */
    public static void runOnMainThread(final Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    /** A sink that hands each event to the given sink on the main thread. */
    public static <T> EventSink<T> dispatchOnMain(final EventSink<T> sink) {
        // Off the main thread, send returns before the event is delivered.
        return event -> runOnMainThread(() -> sink.send(event));
    }
}
