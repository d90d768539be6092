package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A set of values that keeps new insertions sorted and publishes its first element after each change.
 *
 * @param <T> Type of values held in the set.
 * @param <K> key to sort the set by
 */
@SuppressWarnings("checkstyle:MissingJavadocMethod")
public class SortedObservableSet<T, K> extends AbstractSet<T> implements ObservableProperty<T> {
    public final ArrayList<T> items;
    public final Mapper<T, K> keyExtractor;
    public final Comparator<K> comparator;
    public final ObservableValue<T> observable;

    public SortedObservableSet(Mapper<T, K> keyExtractor, Comparator<K> comparator) {
        super();
        this.keyExtractor = keyExtractor;
        this.comparator = comparator;
        this.items = new ArrayList<>();
        this.observable = new ObservableValue<>(null);
    }

    @Override
    public Iterator<T> iterator() {
        return this.items.listIterator();
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean add(T item) {
        K targetKey = this.keyExtractor.map(item);
        // Removing by equals first keeps one copy of the item even when its key changes.
        this.items.remove(item); // remove potential duplicates

        if (!this.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                final T candidate = this.items.get(i);
                K  itemKey = this.keyExtractor.map(candidate);
                // Inserts before the first item with an equal or greater key, so among equal keys
                // the newest comes first.
                if (this.comparator.compare(targetKey, itemKey) <= 0) {
                    // NOTE: use `i` as insertion index
                    this.items.add(i, item);
                    this.observable.setValue(this.peekFirst());
                    return true;
                }

                if (i == this.items.size() - 1) {
                    // NOTE: the item sorts after all others and is appended below
                    break;
                }
            }
        }

        // NOTE: if there's nothing, or the item sorts last, append and broadcast
        this.items.add(item);
        // The first element is published after every add, even when it has not changed.
        this.observable.setValue(this.peekFirst());

        return true;
    }

    @Override
    public boolean addAll(@NonNull final Collection<? extends T> ts) {
        // Goes through add for each element, so every element is sorted in.
        final boolean changed = super.addAll(ts);
        if (changed) {
            this.observable.setValue(this.peekFirst());
        }

        return changed;
    }

    @Override
    public boolean remove(Object o) {
        // AbstractSet removes through the iterator, which goes to the backing list.
        final boolean removed = super.remove(o);
        if (removed) {
            this.observable.setValue(this.peekFirst());
        }

        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        // An empty set publishes null.
        this.observable.setValue(null);
    }

    public final T peekFirst() {
        T result = null;
        if (!this.isEmpty()) {
            result = this.items.get(0);
        }

        return result;
    }

    // IMPL OF ObservableProperty<T>

    @Override
    public T get() {
        // Returns the last published first element, not a fresh read of the list.
        return this.observable.get();
    }

    @Override
    public void addListener(EventSink<T> listener) {
        this.observable.addListener(listener);
    }

    @Override
    public void removeListener(EventSink<T> listener) {
        this.observable.removeListener(listener);
    }
}
