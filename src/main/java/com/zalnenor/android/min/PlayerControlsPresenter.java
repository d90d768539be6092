/*
 * Keeps a video placement's overlay controls in step with player, ad, progress, shutter and volume
 * state. Observers registered in attach copy each new value into a field and call render. On the
 * main thread, render recomputes the visibility and text of the progress bar, shutter, countdown,
 * call-to-action, mute and skip controls and the full-size click surface from the cached state and
 * the current DisplayConfiguration. Volume changes skip the cache and only set the mute button's
 * checked state, while the mute button in turn writes the volume. Call attach to start updates and
 * detach to stop them.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zalnenor.proto.PrimaryClickAction;

public class PlayerControlsPresenter<T extends PlacementView & PlayerControlsPresenter.PlayerControls> {

    /**
     * State sources the host view must expose alongside its PlacementView widgets.
     */
    public interface PlayerControls {

        ObservableProperty<FeedAdMediaPlayer.PlayerState> getPlayerState();
        ObservableProperty<SizeHolder.Size> getProgress();
        AudioModeController getVolume();
        ObservableValue<AdState> getAdState();
        ObservableProperty<Boolean> getShutterState();

    }

    /**
     * Bound to the main looper so render calls from other threads can be re-posted there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final T host;

    /**
     * Last values seen from the host; render reads only these cached fields, never the host's
     * sources.
     */
    public FeedAdMediaPlayer.PlayerState playerState;
    public SizeHolder.Size progress;
    public AdState adState;
    public boolean shutterVisible;

    public DisplayConfiguration config;

    public final EventSink<AudioModeController.AudioState> volumeListener;
    public final EventSink<SizeHolder.Size> progressListener;
    public final EventSink<FeedAdMediaPlayer.PlayerState> playerStateListener;
    public final EventSink<AdState> adStateListener;
    public final EventSink<Boolean> shutterListener;

    /**
     * Action whose click listener is currently installed on the click surface; it starts as
     * UNRECOGNIZED, so the first visible render installs one.
     */
    public PrimaryClickAction lastPrimaryAction;

    public PlayerControlsPresenter(T host) {
        this.host = host;
        // Method references are created once and kept, so detach removes the same instances that
        // attach added.
        this.volumeListener = this::onVolumeChanged;
        this.progressListener = this::onProgressChanged;
        this.playerStateListener = this::onPlayerStateChanged;
        this.adStateListener = this::onAdStateChanged;
        this.shutterListener = this::onShutterChanged;

        // Checked means audible. Toggling the button writes the volume state, and onVolumeChanged
        // writes the checked state back from the volume.
        host.getBtnMute().setOnCheckedChangeListener((buttonView, isChecked) ->
            host.getVolume().setState(isChecked
                    ? AudioModeController.AudioState.AUDIBLE
                    : AudioModeController.AudioState.MUTED
            )
        );

        this.lastPrimaryAction = PrimaryClickAction.UNRECOGNIZED;
        // State is read before bindConfig because bindConfig renders, and render needs adState,
        // playerState and progress.
        bindState();
        bindConfig(DisplayConfiguration.getDefault());
    }

    public final void bindState() {
        // Volume is pushed to the mute button at once instead of being cached; the other values
        // are cached without rendering.
        onVolumeChanged(host.getVolume().get());
        progress = host.getProgress().get();
        playerState = host.getPlayerState().get();
        adState = host.getAdState().get();
        shutterVisible = host.getShutterState().get();
    }

    public final void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState state) {
        playerState = state;
        render();
    }

    public final void onAdStateChanged(AdState state) {
        adState = state;
        render();
    }

    public final void onVolumeChanged(AudioModeController.AudioState state) {
        host.getBtnMute().setChecked(state.isAudible());
    }

    public final void onProgressChanged(SizeHolder.Size progress) {
        this.progress = progress;
        render();
    }

    public final void onShutterChanged(Boolean visible) {
        shutterVisible = visible;
        render();
    }

    public void bindConfig(DisplayConfiguration config) {
        this.config = config;
        render();
    }

    public final void render() {
        // Calls from other threads are re-posted to the main thread and return at once, so every
        // view change happens there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::render);
            return;
        }

        DisplayConfiguration config = this.config;
        // Controls count as active only while the ad is in the PLAYING load state and the player
        // is playing or paused.
        boolean active = adState.getLoadState() == LoadState.PLAYING &&
                EnumUtils.containsEnum(playerState, new FeedAdMediaPlayer.PlayerState[] {
                        FeedAdMediaPlayer.PlayerState.PLAYING, FeedAdMediaPlayer.PlayerState.PAUSED
                });

        // The shutter covers the video when it is requested, when the ad is not playing, or while
        // the player is loading; the spinner shows only in those cases and only if the host allows
        // it.
        boolean showProgress = shutterVisible ||
                adState.getLoadState() != LoadState.PLAYING ||
                playerState == FeedAdMediaPlayer.PlayerState.LOADING;

        host.getProgressBar().setVisibility(showProgress && host.isShowLoadingIndicator() ? View.VISIBLE : View.GONE);
        if (showProgress) {
            host.getShutter().setImageDrawable(host.getShutterDrawable());
            host.getShutter().setVisibility(View.VISIBLE);
        } else {
            host.getShutter().setVisibility(View.GONE);
        }

        if (config.showCountdown && active) {
            // Progress holds elapsed ms in width and total ms in height, so 12000 elapsed of 30000
            // leaves 18000 ms.
            int remainingMs = progress.height - progress.width;
            host.getCountdown().setText(PlaceholderFormatter.applyTimeMacros(config.timerFormat, remainingMs));
            host.getCountdown().setVisibility(View.VISIBLE);
        } else {
            host.getCountdown().setVisibility(View.GONE);
        }

        if (config.clickoutEnabled && config.clickoutVisible && active) {
            host.getBtnMoreText().setText(config.ctaText);
            host.getBtnMoreText().setClickable(false);
            host.getBtnMore().setVisibility(View.VISIBLE);
        } else {
            host.getBtnMore().setVisibility(View.GONE);
        }

        if (config.muteable && active && !host.isForceHideVolumeControl()) {
            host.getBtnMute().setVisibility(View.VISIBLE);
        } else {
            host.getBtnMute().setVisibility(View.GONE);
        }

        if (config.skippable && active) {
            host.getSkipContainer().setVisibility(View.VISIBLE);
            // The skip button replaces the countdown text once elapsed time reaches the skip
            // offset.
            if (progress.width >= config.skipOffsetMs) {
                host.getBtnSkip().setVisibility(View.VISIBLE);
                host.getSkipText().setVisibility(View.GONE);
            } else {
                host.getBtnSkip().setVisibility(View.GONE);
                host.getSkipText().setVisibility(View.VISIBLE);

                // With skipOffsetMs 5000 and 2300 ms elapsed this gives 3700; at 0 ms elapsed it
                // gives 6000, which the clamp below limits to 5000.
                long tProgress = config.skipOffsetMs - progress.width + 1_000; // round up
                long tSkip = Math.max(0L, Math.min(config.skipOffsetMs, tProgress));
                host.getSkipText().setText(PlaceholderFormatter.applyTimeMacros(config.skipFormat, tSkip));
            }
        } else {
            host.getSkipContainer().setVisibility(View.GONE);
        }

        PrimaryClickAction action = config.clickAction;
        // The full-size surface works as a click-through only when the config is clickable, or as
        // a mute toggle only when the volume control is not force-hidden.
        boolean showVideoButton = action == PrimaryClickAction.PrimaryClickActionClickThrough && config.isClickable() ||
                action == PrimaryClickAction.PrimaryClickActionToggleAudibility && !host.isForceHideVolumeControl();
        if (showVideoButton) {
            host.getPrimaryClickSurface().setVisibility(View.VISIBLE);
            // The listener is replaced only when the configured action differs from the one
            // already installed.
            if (lastPrimaryAction != this.config.clickAction) {
                switch (action) {
                    case PrimaryClickActionClickThrough:
                        host.getPrimaryClickSurface().setOnClickListener(this::onMoreClick);
                        break;
                    case PrimaryClickActionToggleAudibility:
                        host.getPrimaryClickSurface().setOnClickListener(this::onMuteClick);
                        break;
                }
                lastPrimaryAction = this.config.clickAction;
            }
        } else {
            host.getPrimaryClickSurface().setVisibility(View.GONE);
        }
    }

    private void onMuteClick(View v) {
        // Goes through the mute button so that its checked-change listener updates the volume.
        host.getBtnMute().performClick();
    }

    private void onMoreClick(View v) {
        // Reuses whatever click handling the more button has.
        host.getBtnMore().performClick();
    }

    public void attach() {
        host.getVolume().addListener(volumeListener);
        host.getProgress().addListener(progressListener);
        host.getPlayerState().addListener(playerStateListener);
        host.getAdState().addListener(adStateListener);
        host.getShutterState().addListener(shutterListener);

        // Re-reads state and renders, catching up on changes made while detached.
        bindState();
        render();
    }

    public void detach() {
        // Drops render calls already posted from other threads, so none run after detach.
        handler.removeCallbacksAndMessages(null);
        host.getVolume().removeListener(volumeListener);
        host.getProgress().removeListener(progressListener);
        host.getPlayerState().removeListener(playerStateListener);
        host.getAdState().removeListener(adStateListener);
        host.getShutterState().removeListener(shutterListener);
    }

}
