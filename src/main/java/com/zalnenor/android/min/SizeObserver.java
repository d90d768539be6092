package com.zalnenor.android.min;

/**
 * Follows a {@link SizeHolder}'s playback progress.
 */
public interface SizeObserver {
    /** @param value the new {@link SizeHolder.Size} */
    void onUpdate(Object value);

    /**
     * Meant for clearing progress; SizeHolder.reset does not call it.
     */
    void reset();
}
