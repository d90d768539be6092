/*
 * Extends the media player with two more conditions on playability, and clears its adShown flag
 * whenever the player is reset.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.core.AdManager;

public class FeedAdPlaybackController extends FeedAdMediaPlayer {
    /**
     * When options is null, isPlayable applies no options-based restriction.
     */
    public FeedAdOptions options;
    public boolean adShown;

    public FeedAdPlaybackController(Context context,
                                    ObservableProperty<PlacementView> videoHolder,
                                    EventSink<FeedAdException> onError,
                                    EventSink<Boolean> onPlayStart,
                                    BehaviourPolicy policy,
                                    EventSink<String> adPlaying,
                                    EventSink<AdRequestContext> adRequestContext,
                                    AudioModeController audioModeController,
                                    EventSink<AdMediaSettings> mediaLoader,
                                    MediaRendererFactory rendererFactory) {
        super(context, videoHolder, onError, onPlayStart, policy, adPlaying, adRequestContext, audioModeController, mediaLoader, rendererFactory);
    }

    @Override
    public boolean isPlayable() {
        // The player counts as playable only if the base player agrees, the options (when set) do
        // not prevent playback, and the AdManager singleton has no playback blockers.
        return super.isPlayable() && (options == null || !options.preventPlayback()) && AdManager.getInstance().playbackBlockers.isEmpty();
    }

    @Override
    public void reset() {
        // The base reset runs first, and then adShown returns to false so a reused controller
        // starts without the shown flag.
        super.reset();
        adShown = false;
    }
}
