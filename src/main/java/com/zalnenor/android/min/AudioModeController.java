/*
 * Holds the ad's audio state as an observable value that starts at UNINITIALIZED and is either set
 * directly or derived from a loaded ad's configured audio mode. The audible and muted modes always
 * apply. The retain variants apply only while the state is still uninitialized, so a later ad
 * keeps whatever state an earlier one set.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.AudioMode;

public class AudioModeController extends ObservableValue<AudioModeController.AudioState> {

  public enum AudioState {
    UNINITIALIZED, AUDIBLE, MUTED;

    public boolean isAudible() {
      return this == AUDIBLE;
    }
  }

  public AudioModeController() {
    super(AudioState.UNINITIALIZED);
  }

  public void setState(AudioState state) {
    super.setValue(state);
  }

  public synchronized void updateFromTag(LoadedAd tag) {
    final AudioMode mode = tag.getTag().getTag().getConfig().getAudioMode();
    boolean isFirst = value.get() == AudioState.UNINITIALIZED;
    AudioState state = null;
    // Any other mode leaves state null, so the current value stays unchanged.
    if (mode == AudioMode.AudioModeAudible || (mode == AudioMode.AudioModeRetainAudible
        && isFirst)) {
      state = AudioState.AUDIBLE;
    } else if (mode == AudioMode.AudioModeMuted || (mode == AudioMode.AudioModeRetainMuted
        && isFirst)) {
      state = AudioState.MUTED;
    }
    if (state != null) {
      super.setValue(state);
    }
  }
}
