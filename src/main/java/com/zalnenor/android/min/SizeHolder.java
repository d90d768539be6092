/*
 * Holds playback progress as a Size, with the position as width and the duration as height, both
 * in ms. Each setSize goes both to the observable value and to this holder's own observer list.
 * The list is copy-on-write, so an observer may add or remove itself during onUpdate without
 * breaking the loop. reset replaces only the value; the observers are not called.
 */
package com.zalnenor.android.min;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Playback progress: a size whose width is the position and whose height is the duration, in ms.
 */
public class SizeHolder extends ObservableValue<SizeHolder.Size> {
    public final List<SizeObserver> observers = new CopyOnWriteArrayList<>();

    public SizeHolder() {
        super(new Size(0, 0));
    }

    public void addObserver(final SizeObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(final SizeObserver observer) {
        observers.remove(observer);
    }

    public void setSize(final Size size) {
        setValue(size);
        for (final SizeObserver observer : observers) {
            observer.onUpdate(size);
        }
    }

    public void reset() {
        setValue(new Size(0, 0));
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(final Object o) {
            return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
        }

        @Override
        public int hashCode() {
            // For example, Size(1000, 30000) hashes to 1000*31+30000 = 61000. Sizes that are equal
            // by value get equal hashes.
            return width * 31 + height;
        }
    }
}
