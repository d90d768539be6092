package com.zalnenor.android.min;

/**
 * A value that can be read with get and watched through added listeners.
 */
public interface ObservableProperty<T> {

    void addListener(EventSink<T> listener);

    void removeListener(EventSink<T> listener);

    T get();
}
