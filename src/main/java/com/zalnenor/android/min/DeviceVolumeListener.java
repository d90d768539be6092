package com.zalnenor.android.min;

/**
 * Receives the device volume.
 */
public interface DeviceVolumeListener {
    void setVolume(float volume);
}
