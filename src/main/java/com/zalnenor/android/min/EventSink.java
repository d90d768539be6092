/*
 * Callback that receives one event of type T per send call.
 */
package com.zalnenor.android.min;

public interface EventSink<T> {
    void send(T event);
}
