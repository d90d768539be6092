package com.zalnenor.android.min;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The playback progress of the ad being played, as a {@link Size} whose width is the position
 * and whose height is the duration, both in milliseconds. Listeners hear each change; observers
 * get every progress that is set.
 */
public class SizeHolder extends ObservableValue<SizeHolder.Size> {

    /**
     * The current progress, the same reference as {@link #value}.
     */
    public final AtomicReference<Size> size = value;
    public final List<SizeObserver> observers = new CopyOnWriteArrayList<>();

    public SizeHolder() {
        super(new Size(0, 0));
    }

    public void addObserver(SizeObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(SizeObserver observer) {
        observers.remove(observer);
    }

    public void setSize(Size progress) {
        setValue(progress);
        for (SizeObserver observer : observers) {
            observer.onUpdate(progress);
        }
    }

    /**
     * Back to no progress.
     */
    public void reset() {
        setValue(new Size(0, 0));
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Size)) {
                return false;
            }
            Size other = (Size) o;
            return width == other.width && height == other.height;
        }

        @Override
        public int hashCode() {
            return 31 * width + height;
        }
    }
}
