/*
 * Observable holder that keeps its value only through a WeakReference stored in an
 * ObservableValue. get and every listener see the dereferenced value rather than the reference. A
 * caller's listener is wrapped, and the wrapper is kept in a map so removeListener can detach it.
 */
package com.zalnenor.android.min;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakObservableValue<T> implements ObservableProperty<T> {
    public final ObservableValue<WeakReference<T>> ref;
    public final Map<EventSink<T>, EventSink<WeakReference<T>>> listeners;

    public <U> ObservableProperty<U> map(final Mapper<T, U> mapper) {
        // The derived value starts from the mapped current value and is updated by a listener on
        // this value. That listener is never removed.
        final WeakObservableValue<U> result = new WeakObservableValue<>(mapper.map(get()));
        addListener(value -> result.set(mapper.map(value)));
        return result;
    }

    public WeakObservableValue(final T initial) {
        ref = new ObservableValue<WeakReference<T>>(new WeakReference<>(initial)) {
            @Override
            public boolean valuesEqual(final WeakReference<T> a, final WeakReference<T> b) {
                // References are compared by their referents, using identity or equals. Two
                // references that have both been cleared count as equal.
                if (a == b) {
                    return true;
                }
                if (a == null || b == null) {
                    return false;
                }
                final T aT = a.get();
                final T bT = b.get();
                return aT == bT || (aT != null && aT.equals(bT));
            }
        };
        listeners = new HashMap<>();
    }

    @Override
    public T get() {
        return WeakReferenceUtil.deref(ref.get());
    }

    @Override
    public void addListener(final EventSink<T> listener) {
        final EventSink<WeakReference<T>> wrappedListener = value -> {
            listener.send(WeakReferenceUtil.deref(value));
        };

        // The same listener added twice replaces its map entry with the newer wrapper.
        listeners.put(listener, wrappedListener);

        ref.addListener(wrappedListener);
    }

    @Override
    public void removeListener(final EventSink<T> listener) {
        // The map entry goes with the listener. An unknown listener is ignored.
        Optionals.ifPresent(listeners.remove(listener), ref::removeListener);
    }

    public void set(final T value) {
        // Each set wraps the value in a new WeakReference. An object referenced nowhere else can
        // therefore be collected, after which get no longer returns it.
        ref.setValue(new WeakReference<>(value));
    }
}
