/*
 * Drives one ad placement: it binds the loaded ad to the placement view, starts and stops the
 * player, switches audio, and sends skip, click and viewability tracking events through the event
 * sink. Most control enters through applyBehaviourFlags, whose bits map to the methods here, and
 * configureDisplay wires the skip button back into it. The playbackState observable is the shared
 * state: each transition builds a new PlaybackState that keeps whichever earlier load state or
 * viewed flag it does not change. In this class, viewabilityTracker is assigned only by
 * restartViewability, which startPlayback calls, so startViewability and stopViewability act on
 * the tracker from the latest playback.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnenor.proto.PrimaryClickAction;
import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;

public class AdPresenter {


    public final AudioModeController                 audioState;
    public final ObservableValue<AdState>            playbackState;
    public final ObservableProperty<SizeHolder.Size> visibilityTracker;
    public final ValueProvider<LoadedAd>             adTagHolder;
    public final EventSink<AdRequestContext>         eventSink;
    public final FeedAdMediaPlayer                   adPlayer;
    public final ValueProvider<String>               placementIdSource;
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder> tagResponseMapper;
    public final String                              sessionId;
    /**
     * Replaced on every startPlayback call; the previous tracker is stopped before the new one
     * takes its place.
     */
    public       ViewabilityTracker                  viewabilityTracker;
    public final ValueProvider<PlacementView>        placementProvider;
    public final ValueProvider<Float>                visibleAreaSupplier;


    public AdPresenter(final ValueProvider<String> placementIdSource,
                       final ObservableValue<AdState> playbackState,
                       final AudioModeController audioState,
                       final ObservableProperty<SizeHolder.Size> visibilityTracker,
                       final ValueProvider<LoadedAd> adTagHolder,
                       final EventSink<AdRequestContext> eventSink,
                       final ValueProvider<PlacementView> placementProvider,
                       final FeedAdMediaPlayer adPlayer,
                       final Mapper<Tags$GetNativeTagResponse, UriBuilder> tagResponseMapper,
                       final String sessionId) {
        this.placementIdSource = placementIdSource;
        this.audioState = audioState;
        this.playbackState = playbackState;
        this.visibilityTracker = visibilityTracker;
        this.adTagHolder = adTagHolder;
        this.eventSink = eventSink;
        this.placementProvider = placementProvider;
        // Reads the placement view anew on each call, so the viewability tracker sees 0 whenever
        // no view is present rather than a stale value.
        this.visibleAreaSupplier = () -> {
            final PlacementView x = placementProvider.get();
            return x == null ? 0f : x.getVisibleAreaPercentage();
        };
        this.adPlayer = adPlayer;
        this.tagResponseMapper = tagResponseMapper;
        this.sessionId = sessionId;
    }

    /**
     * Sends a skip event only when both a placement id and a loaded ad exist, but calls
     * onComplete(false) on the player in every case.
     */
    public void sendSkipEvent() {
        final String placementId = placementIdSource.get();
        final LoadedAd adTag = adTagHolder.get();

        final AdMediaSettings mediaInfo = adPlayer.mediaSettings;
        if (placementId != null && adTag != null) {
            eventSink.send(new TrackingEvent(placementId,
                                             sessionId,
                                             adTag.getTag(),
                                             EventType.skip,
                                             adTag.vast,
                                             mediaInfo,
                                             visibilityTracker.get().width,
                                             visibilityTracker.get().height,
                                             false));
        }
        adPlayer.onComplete(false);
    }

    /**
     * The click event is sent before the URL is built, so a click is tracked even when no
     * click-through URL exists or the URL cannot be parsed.
     */
    private void openClickUrl(final String placementId,
                              final AdTagInfo adTagInfo,
                              final Tags$GetNativeTagResponse tagResponse,
                              final UriBuilder uriBuilder,
                              final View v) {
        sendClickEvent(placementId, adTagInfo, tagResponse);

        final String clickThroughUrl = adTagInfo.getClickThroughUrl();

        if (clickThroughUrl != null) {
            try {
                final Uri uri = Uri.parse(uriBuilder.build(clickThroughUrl,
                                                           AdFormat.forUnknownMacros(tagResponse.getTag().getConfig().getUnknownMacros()))
                                                    .toString());


                final Context context = v.getContext();
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The intent is started only when some activity can handle it, so a URL with no
                // matching app is ignored instead of raising an exception.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
            catch (URISyntaxException e) {
                // A click-through URL that fails macro expansion is reported as a
                // ClickoutFailedEvent only for sampled tags; otherwise the failure is dropped.
                if (tagResponse.getReportingShouldSample()) {
                    eventSink.send(new ClickoutFailedEvent(placementId,
                                                           sessionId,
                                                           tagResponse,
                                                           e,
                                                           ErrorReason.ErrorReasonAndroidSpecific,
                                                           clickThroughUrl));
                }
            }
        }
    }

    /**
     * Does nothing until both a placement view and a loaded ad are present. It then builds a
     * DisplayConfiguration from the tag config and binds the skip and more buttons.
     */
    public void configureDisplay() {
        final PlacementView view = placementProvider.get();
        final LoadedAd adTag = adTagHolder.get();

        if (view != null && adTag != null) {
            final String placementId = view.getPlacementId();
            final AdTagInfo adTagInfo = adTag.vast;
            final Tags$GetNativeTagResponse tagResponse = adTag.getTag();
            final UriBuilder uriBuilder = tagResponseMapper.map(tagResponse);
            final Models$TagConfig tagConfig = adTag.getTag().getTag().getConfig();
            final Map<String, String> formats = tagConfig.getClickoutFormatsMap();
            final String clickoutText = LocaleUtils.localize(Locale.getDefault(), formats);
            final String countdownText = LocaleUtils.localize(Locale.getDefault(),
                                                              tagConfig.getCountdownFormatsMap());
            final boolean fullScreenAd = FullScreenAdChecks.isFullScreen(adTag);
            // Non-full-screen ads get an empty string; it is not null, so the default skip format
            // below is not used for them.
            final String skipCountdownText = fullScreenAd ? LocaleUtils.localize(
                    Locale.getDefault(),
                    tagConfig.getSkippableCountdownFormatsMap()) : "";
            final boolean showClickoutText = tagConfig.getClickoutVisible();
            final boolean showCountdownText = tagConfig.getCountdown();
            // The clickout button needs both the config flag and a click-through URL.
            final boolean showButton = tagConfig.getClickout() && adTag.vast
                    .getClickThroughUrl() != null;
            final PrimaryClickAction clickAction = tagConfig.getPrimaryClickAction();
            final boolean muteable = tagConfig.getMuteable();
            // Each localized text falls back to the default configuration's value only when
            // localization returned null.
            final DisplayConfiguration config =
                    new DisplayConfiguration(showCountdownText,
                                             showClickoutText,
                                             muteable,
                                             fullScreenAd,
                                             (clickoutText == null ? DisplayConfiguration.getDefault().ctaText : clickoutText),
                                             (countdownText == null ? DisplayConfiguration.getDefault().timerFormat : countdownText),
                                             (skipCountdownText == null ?
                                                     DisplayConfiguration.getDefault().skipFormat : skipCountdownText),
                                             adTag.vast.getSkipOffset(), showButton, clickAction);
            view.setDisplayConfiguration(config);
            // A skip tap goes through applyBehaviourFlags with bit 512, which ends in
            // sendSkipEvent.
            view.getBtnSkip().setOnClickListener(skip -> applyBehaviourFlags(512));
            // The click listener is bound only when the configuration reports the ad as clickable;
            // otherwise it is cleared so an earlier ad's listener cannot fire.
            if (config.isClickable()) {
                view.getBtnMore()
                    .setOnClickListener(
                            clicked -> openClickUrl(placementId, adTagInfo, tagResponse, uriBuilder,
                                                    clicked));
            }
            else {
                view.getBtnMore().setOnClickListener(null);
            }
        }
    }

    /**
     * Reads the player's current media settings and the current size when the event is sent, so
     * the event reflects the state at the moment of the call.
     */
    public void sendClickEvent(final String placementId,
                               final AdTagInfo adTagInfo,
                               final Tags$GetNativeTagResponse tagResponse) {
        final AdMediaSettings mediaInfo = adPlayer.mediaSettings;
        eventSink.send(new ClickTrackingEvent(placementId,
                                              sessionId,
                                              tagResponse,
                                              adTagInfo,
                                              mediaInfo,
                                              visibilityTracker.get().width,
                                              visibilityTracker.get().height));
    }

    /**
     * Marks the playback state as viewed while keeping its load state, or IDLE when no state
     * exists yet. It then reports the given viewable value for the loaded ad; without a loaded ad
     * only the state changes.
     */
    public void onViewabilityChanged(final Boolean viewable) {
        final LoadedAd adTag = this.adTagHolder.get();

        final ObservableValue<AdState> observable = playbackState;
        LoadState loadState = LoadState.IDLE;
        final AdState state = observable.get();
        if (state != null) {
            loadState = state.getLoadState();
            state.isViewed();
        }
        observable.setValue(new PlaybackState(loadState, true));

        if (adTag != null) {
            final AdMediaSettings mediaInfo = adPlayer.mediaSettings;
            eventSink.send(new ViewabilityEvent(viewable,
                                                sessionId,
                                                placementIdSource.get(),
                                                adTag.getTag(),
                                                adTag.vast,
                                                mediaInfo,
                                                visibilityTracker.get().width,
                                                visibilityTracker.get().height));
        }
    }

    /**
     * Tests each bit in a fixed order and runs the matching action: 8 audible, 4 muted, 2 start, 1
     * pause, 16 startPlayback, 32 onComplete(false), 64 waiting state, 128 reset viewability, 256
     * configureDisplay, 512 skip, 1024 onComplete(true). For 272, which is 16 plus 256, playback
     * starts before the display is configured. With both 8 and 4 set, the audio ends muted because
     * 4 is applied second.
     */
    public void applyBehaviourFlags(final int behaviourFlags) {
        if (hasFlag(behaviourFlags, 8)) {
            audioState.setState(AudioModeController.AudioState.AUDIBLE);
        }

        if (hasFlag(behaviourFlags, 4)) {
            audioState.setState(AudioModeController.AudioState.MUTED);
        }

        // these values are used for ad playback
        if (hasFlag(behaviourFlags, 2)) {
            adPlayer.start();
        }
        if (hasFlag(behaviourFlags, 1)) {
            adPlayer.pause();
        }
        if (hasFlag(behaviourFlags, 16)) {
            startPlayback();
        }
        if (hasFlag(behaviourFlags, 32)) {
            adPlayer.onComplete(false);
        }
        if (hasFlag(behaviourFlags, 64)) {
            final ObservableValue<AdState> observable = playbackState;
            boolean viewed = false;
            final AdState playbackState = observable.get();
            if (playbackState != null) {
                playbackState.getLoadState();
                viewed = playbackState.isViewed();

            }
            // Moves to WAITING but carries over the viewed flag, which is false when there is no
            // state.
            observable.setValue(new PlaybackState(LoadState.WAITING, viewed));
        }
        if (hasFlag(behaviourFlags, 128)) {
            startViewability();
        }
        if (hasFlag(behaviourFlags, 256)) {
            configureDisplay();
        }
        if (hasFlag(behaviourFlags, 512)) {
            sendSkipEvent();
        }
        if (hasFlag(behaviourFlags, 1024)) {
            adPlayer.onComplete(true);
        }
    }

    /**
     * Without a loaded ad this does nothing. Otherwise the order is: audio is set from the tag,
     * the state becomes PLAYING with the viewed flag kept, a fresh viewability tracker replaces
     * the old one, and only then is the player asked to load.
     */
    public void startPlayback() {
        final LoadedAd adTag = adTagHolder.get();
        if (adTag != null) {
            audioState.updateFromTag(adTag);

            final ObservableValue<AdState> observable = playbackState;
            boolean viewed = false;
            final AdState playbackState = observable.get();
            if (playbackState != null) {
                playbackState.getLoadState();
                viewed = playbackState.isViewed();
            }
            observable.setValue(new PlaybackState(LoadState.PLAYING, viewed));

            restartViewability(adTag);

            // The player gets the placement id source rather than a fixed id, plus a callback
            // bound to this same ad that runs notifyTagLoaded.
            adPlayer.load(placementIdSource,
                          adTag,
                          sessionId,
                          () -> AdPresenter.this.notifyTagLoaded(adTag));
        }
    }

    private void notifyTagLoaded(final LoadedAd tag) {
        sendClickEvent(placementIdSource.get(), tag.vast, tag.getTag());
    }

    /**
     * True only when every bit of flag is set in value: hasFlag(272, 16) is true, hasFlag(260, 8)
     * is false.
     */
    public static boolean hasFlag(final int value, final int flag) {
        return (value & flag) == flag;
    }

    public void startViewability() {
        Optionals.ifPresent(viewabilityTracker, ViewabilityTracker::reset);
    }

    /**
     * Reads the area percentage, duration and cumulative flag from the tag config. The new tracker
     * reports changes to onViewabilityChanged and reads the visible area through
     * visibleAreaSupplier.
     */
    public void restartViewability(final LoadedAd adTag) {
        final Models$TagConfig tagConfig = adTag.getTag().getTag().getConfig();

        // The previous tracker is stopped here, because after the assignment below the field no
        // longer refers to it.
        Optionals.ifPresent(viewabilityTracker, ViewabilityTracker::stop);

        viewabilityTracker = new ViewabilityTracker(
                tagConfig.getViewabilityTrackingAreaPercentage(),
                tagConfig.getViewabilityDuration(),
                tagConfig.getViewabilityTrackingCumulative(),
                visibleAreaSupplier,
                this::onViewabilityChanged,
                visibilityTracker);
    }

    public void stopViewability() {
        Optionals.ifPresent(viewabilityTracker, ViewabilityTracker::stop);
    }
}
