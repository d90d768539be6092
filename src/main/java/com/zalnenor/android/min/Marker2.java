package com.zalnenor.android.min;

/**
 * Receives the device volume.
 */
public interface Marker2 {
    void setVolume(float volume);
}
