package com.zalnenor.android.min;

/**
 * Maps a value of one type to another.
 */
public interface Mapper<T, U> {
    /**
     * Here it builds VastProperties from a LoadedAd for OMID sessions.
     */
    U map(T value);
}
