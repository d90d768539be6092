/*
 * Tracks the music stream volume as a fraction from 0 to 1 and forwards it to a
 * DeviceVolumeListener when it changes. onChange runs when an observed content uri changes. It
 * recomputes the volume and pushes it only if it differs from the stored value. pushVolume can
 * also be called directly to resend the stored value, which is 0 until the first change.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Broadcasts volume changes to the OMID ad sessions, observed through a {@link ContentObserver}.
 */
public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final EmptyMarker ignoredSink;
    public final DeviceVolumeListener volumeSink;
    public float volume;

    public VolumeObserver(
            final Handler handler,
            final Context context,
            final EmptyMarker ignoredSink,
            final DeviceVolumeListener volumeSink
    ) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ignoredSink = ignoredSink;
        this.volumeSink = volumeSink;
    }

    public final void pushVolume() {
        volumeSink.setVolume(volume);
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = currentVolume();
        // This is an exact float comparison, so a notification that leaves the level unchanged
        // sends nothing.
        final boolean volumeChanged = newVolume != volume;
        if (volumeChanged) {
            this.volume = newVolume;
            pushVolume();
        }
    }

    public final float currentVolume() {
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volume = 1f;
        // This call has no effect beyond throwing if ignoredSink is null.
        this.ignoredSink.getClass();

        // A max of 0 or a muted stream gives 0. Otherwise the level is current divided by max, for
        // example 7 of 15 gives about 0.467.
        if (maxVolume <= 0 || currentVolume <= 0) {
            volume = 0f;
        } else {
            volume = (float) currentVolume / (float) maxVolume;
            // Caps the ratio at 1 if the reported current level exceeds the maximum.
            if (volume > 1) {
                volume = 1f;
            }
        }

        return volume;
    }
}
