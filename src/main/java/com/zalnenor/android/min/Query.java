package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fluent operations on a list; each step returns a new query and leaves its input as it is.
 */
public class Query<T> {
    public final List<T> items;

    /**
     * Keeps the given list itself, so later changes to that list show through this query.
     */
    public Query(final List<T> items) {
        this.items = items;
    }

    /** Wraps the collection without copying it when it is a list. */
    public static <T> Query<T> wrap(final Collection<T> items) {
        // A List is shared rather than copied, so a caller changing it afterwards changes this
        // query's items too.
        return items instanceof List ? new Query<>((List<T>) items) : copyOf(items);
    }

    public static <T> Query<T> copyOf(final Collection<T> items) {
        return new Query<>(new ArrayList<>(items));
    }

    /** All the values of the map's lists, in the map's order. */
    public static <K, T> Query<T> flatten(final Map<K, ? extends Collection<T>> map) {
        final List<T> all = new ArrayList<>();
        for (final Collection<T> values : map.values()) {
            // Duplicates across the collections are kept; an empty collection adds nothing.
            all.addAll(values);
        }
        return new Query<>(all);
    }

    public <U> Query<U> map(final Mapper<T, U> mapper) {
        // Sized to the input, since map yields exactly one result per item.
        final List<U> result = new ArrayList<>(items.size());
        for (final T item : items) {
            result.add(mapper.map(item));
        }
        return new Query<>(result);
    }

    public Query<T> filter(final Condition<T> condition) {
        final List<T> result = new ArrayList<>();
        for (final T item : items) {
            if (condition.test(item)) {
                result.add(item);
            }
        }
        return new Query<>(result);
    }

    /**
     * Stops at the first match; an empty list gives false.
     */
    public boolean anyMatch(final Condition<T> condition) {
        for (final T item : items) {
            if (condition.test(item)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by the first comparator, ties broken by the next ones. */
    @SafeVarargs
    public final Query<T> sortedBy(final Comparator<T>... comparators) {
        // With no comparators every pair compares equal, and the result keeps the input order.
        final List<Comparator<T>> order = Arrays.asList(comparators);
        final List<T> result = new ArrayList<>(items);
        // Collections.sort is stable, so items equal under every comparator keep their input
        // order.
        Collections.sort(result, (a, b) -> {
            for (final Comparator<T> comparator : order) {
                final int c = comparator.compare(a, b);
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        });
        return new Query<>(result);
    }

    /**
     * Applies folder left to right; with no items the initial value is returned as is. For
     * example, summing [1, 2, 3] from 0 gives ((0+1)+2)+3 = 6.
     */
    public <R> R fold(final Function2<R, T, R> folder, final R initial) {
        R result = initial;
        for (final T item : items) {
            result = folder.apply(result, item);
        }
        return result;
    }

    /** The first item, or null when there is none. */
    public T first() {
        // A null stored at index 0 also gives null, so null does not prove the list is empty.
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * A fresh copy on every call, so the caller may change it without touching this query.
     */
    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
