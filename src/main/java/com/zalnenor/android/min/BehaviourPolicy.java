/*
 * Decides, from the playback state, audio state, view visibility and tag config, which actions
 * should run. It returns them as a bit set in the layout that AdPresenter.applyBehaviourFlags
 * reads. computeStateFlags, resolveBackgroundAction and resolveAppearanceFlags each return such a
 * number without changing any state. isViewable is the visibility test that computeStateFlags
 * uses.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.AudioMode;
import com.zalnenor.proto.AudioResetMode;
import com.zalnenor.proto.BackgroundMode;
import com.zalnenor.proto.Models$TagConfig;

public class BehaviourPolicy {

    /**
     * Returns 0 unless the state is PLAYING. A missing tag config counts as audible, and origin 1
     * with a non-audible audio mode adds mute (4). The ad counts as viewable if the view passes
     * isViewable, or if the background mode is Continue, or ContinueIfAudible while audible. When
     * viewable, it adds 32 with no tag, 1024 when the resume has expired, or start (2) otherwise.
     * Example: origin 1, a non-audible mode, visible, resume not expired gives 4 | 2 = 6.
     */
    public int computeStateFlags(final int origin,
                                 final AdState state,
                                 final AudioModeController audioListener,
                                 final PlacementView view,
                                 final LoadedAd adTag,
                                 final long lastResumedTimestamp) {
        int behaviourFlags = 0;
        if (state != null && state.getLoadState() == LoadState.PLAYING) {
            final Models$TagConfig tagConfig = adTag == null ? null : adTag.getTag().getTag().getConfig();
            final boolean audiable = tagConfig == null || (EnumUtils.containsEnum(tagConfig.getAudioMode(),
                                                                                       AudioMode.AudioModeAudible,
                                                                                       AudioMode.AudioModeRetainAudible));
            if (origin == 1 && !audiable) {
                behaviourFlags |= 4;
            }
            boolean viewable = view != null && isViewable(view, adTag);

            if (!viewable && adTag != null) {
                final BackgroundMode backgroundMode = adTag.getTag().getTag().getConfig().getBackgroundMode();
                final AudioModeController.AudioState currentAudioState = audioListener.get();
                viewable =
                        (backgroundMode == BackgroundMode.BackgroundModeContinue ||
                                (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible &&
                                        currentAudioState == AudioModeController.AudioState.AUDIBLE));
            }

            if (viewable) {
                if (adTag == null) {
                    behaviourFlags |= 32;
                }
                else if (ResumeChecker.isResumeExpired(lastResumedTimestamp, adTag)) {
                    behaviourFlags |= 1024;
                }
                else {
                    behaviourFlags |= 2;
                }
            }
        }
        return behaviourFlags;
    }

    /**
     * Returns 128 (reset viewability) unless the ad is playing with a tag. Flush gives 160, which
     * is 128 plus 32 for completion. Pause, ContinueIfAudible while muted, and ContinueIfViewable
     * before the ad was viewed give 129, adding pause (1). Continue, ContinueFlush, and
     * ContinueIfAudible while audible give 132, adding mute (4), when the audio reset mode is
     * muted. Every other case gives 128.
     */
    public int resolveBackgroundAction(final AdState state,
                                       final AudioModeController audioListener,
                                       final LoadedAd adTag) {

        if (state != null && state.getLoadState() == LoadState.PLAYING && adTag != null) {
            final BackgroundMode rule = adTag.getTag().getTag().getConfig().getBackgroundMode();
            final AudioModeController.AudioState audioState = audioListener.get();

            if (rule == BackgroundMode.BackgroundModeFlush) {
                return 160;
            }

            if (rule != BackgroundMode.BackgroundModePause &&
                    !(rule == BackgroundMode.BackgroundModeContinueIfAudible &&
                            audioState == AudioModeController.AudioState.MUTED) &&
                    !(rule == BackgroundMode.BackgroundModeContinueIfViewable && !state.isViewed())) {

                if (rule != BackgroundMode.BackgroundModeContinue &&
                        rule != BackgroundMode.BackgroundModeContinueFlush &&
                        !(rule == BackgroundMode.BackgroundModeContinueIfAudible && audioState == AudioModeController.AudioState.AUDIBLE)) {

                    return 128;
                }
                else {

                    if (adTag.getTag().getTag().getConfig().getAudioResetMode() == AudioResetMode.AudioResetModeMuted) {
                        return 132;
                    }
                    else {
                        return 128;
                    }
                }
            }
            else {
                return 129;
            }
        }
        return 128;
    }

    /**
     * Compares the view's visible area with the tag's threshold, both as percentages. Without a
     * tag the threshold is 100, so only a fully visible view passes. Example: 60 against a
     * threshold of 50 is viewable.
     */
    public static boolean isViewable(final PlacementView adView, final LoadedAd adTag) {
        final float visibleAreaPercentage = adView.getVisibleAreaPercentage();
        final float areaPercentage =
                adTag == null ? 100 : adTag.getTag().getTag().getConfig().getViewabilityAreaPercentage();
        return visibleAreaPercentage >= areaPercentage;
    }

    /**
     * Works on the load state's ordinal. No state, and ordinals other than 2 and 3, give 256
     * (configure display); ordinal 2 with a tag gives 272, which adds startPlayback (16).
     */
    public int resolveAppearanceFlags(final AdState state,
                                      final LoadedAd adTag,
                                      final long lastResumedTimestamp) {
        if (state == null) {
            return 256;
        }
        // switch on the ordinal of the load state
        switch (state.getLoadState().ordinal()) {
            case 1:
                FeedAdLogger.verbose("AdBehaviour", "view appeared in state 2");
                break;
            case 2:
                if (adTag != null) {
                    FeedAdLogger.verbose("AdBehaviour", "view appeared in state 3");
                    return 272;
                }
                break;
            case 3:
                FeedAdLogger.verbose("AdBehaviour", "view appeared in state 1");

                int behaviour = 256;
                if (adTag != null) {
                    if (adTag.getTag().getTag().getConfig().getBackgroundMode() ==
                            BackgroundMode.BackgroundModeContinueFlush) {
                        // For ordinal 3, a ContinueFlush tag completes (32) and an expired resume
                        // completes with 1024; neither configures the display.
                        return 32;
                    }
                    else if (ResumeChecker.isResumeExpired(lastResumedTimestamp, adTag)) {
                        return 1024;
                    }
                    // switch on the ordinal of the audio reset mode
                    switch (adTag.getTag().getTag().getConfig().getAudioResetMode().ordinal()) {
                        case 1:
                            behaviour = 264;
                            break;
                        case 2:
                            behaviour = 260;
                            break;
                        default:
                            break;
                    }
                }
                // Otherwise start (2) is added: 258 without a matching reset mode, 266 with
                // reset-mode ordinal 1 (audible, 8), and 262 with ordinal 2 (muted, 4).
                return behaviour | 2;
            default:
                break;
        }

        return 256;
    }


}
