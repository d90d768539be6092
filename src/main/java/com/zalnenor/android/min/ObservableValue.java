/*
 * Holds one value in an AtomicReference and notifies every registered EventSink with the new value
 * whenever setValue changes it. Values are compared with equals, and null counts as equal only to
 * null.
 */
package com.zalnenor.android.min;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observable value with value equality matching.
 */
public class ObservableValue<T> implements ObservableProperty<T> {

    public final List<EventSink<T>> listeners;
    public final AtomicReference<T> value;

    public ObservableValue(T initialValue) {
        this.value = new AtomicReference<>(initialValue);
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public T get() {
        return value.get();
    }

    @Override
    public void addListener(EventSink<T> eventSink) {
        synchronized (listeners) {
            listeners.add(eventSink);
        }
    }

    public void setValue(T incomingValue) {
        // getAndSet swaps in the new value and returns the old one in a single atomic step.
        // Setting an equal value again sends nothing; for example, 3 → 5 → 5 notifies once.
        if (!valuesEqual(incomingValue, value.getAndSet(incomingValue))) {
            // Listeners run while the list's lock is held, so an add or remove from another thread
            // waits until delivery finishes.
            synchronized (listeners) {
                for (EventSink<T> listener : listeners) {
                    listener.send(incomingValue);
                }
            }
        }
    }

    public boolean valuesEqual(T incomingValue, T currentValue) {
        // Example: null against null is equal; a current "a" against an incoming null calls
        // "a".equals(null), which is false.
        return currentValue == null ? incomingValue == null : currentValue.equals(incomingValue);
    }

    @Override
    public void removeListener(EventSink<T> eventSink) {
        synchronized (listeners) {
            listeners.remove(eventSink);
        }
    }
}
