package com.zalnenor.android.min;

/**
 * Follows the playback progress of a {@link SizeHolder}.
 */
public interface SizeObserver {
    /**
     * @param value the new progress, a {@link SizeHolder.Size}
     */
    void onUpdate(Object value);

    /**
     * Playback ended or was stopped.
     */
    void reset();
}
