/*
 * Discards its argument; used as a method reference for an EventSink that ignores events.
 */
package com.zalnenor.android.min;

public final class NoOpConsumer {

    public static <T> void accept(T ignored) {
    }
}
