package com.zalnenor.android.min;

/**
 * An ad's load state and whether it has been viewed.
 */
public interface AdState {
    /**
     * The load state. isViewed tells separately whether the ad was seen.
     */
    LoadState getLoadState();

    boolean isViewed();
}
