/*
 * Plays one loaded ad at a time through a Renderer from a MediaRendererFactory and reports what
 * happens through event sinks. load() retires the previous token generation, switches to LOADING
 * and creates a renderer under a CountdownTimer; when preparation succeeds, onRendererPrepared
 * switches to READY and onLoaded may call start(). start() switches to PLAYING, sends one mute or
 * unmute event and starts a ProgressTask that feeds playback position and duration into
 * sizeHolder, whose observers send progress and impression tracking. onStateChanged turns
 * transitions into creativeView, resume or pause events. Completion, reset and release tear down
 * the renderer, observers, executor and ad data.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FeedAdMediaPlayer {
  public final EventSink<AdRequestContext> requestSink;
  public final EventSink<Boolean> completedSink;
  public final EventSink<AdMediaSettings> mediaSink;
  public final EventSink<FeedAdException> errorSink;
  public final EventSink<String> stringSink;
  public final EventSink<AudioModeController.AudioState> audioSink;
  public final EventSink<PlacementView> videoSink;
  public final SizeHolder sizeHolder;
  public final TokenFactory tokenFactory;
  public final BehaviourPolicy behaviourPolicy;
  public final Context context;
  /**
   * Non-null only while progress polling runs; start() creates it only when null and stopObservers
   * shuts it down and sets it back to null.
   */
  public ScheduledExecutorService progressExecutor;

  public String cacheKey;
  public List<SizeObserver> observers;
  public SurfaceHandle surfaceHandle;
  /**
   * The timer of the latest load; it is cancelled on successful preparation, on error, on reset
   * and on release.
   */
  public CountdownTimer countdownTimer;
  public LoadedAd loadedAd;
  public ValueProvider<String> placementIdProvider;
  public Renderer renderer;
  /**
   * Wall-clock time of the last pause; getPausedPosition returns it only while the state is
   * PAUSED.
   */
  public long pausedAtMillis;
  public final AudioModeController audioModeController;
  public final MediaRendererFactory rendererFactory;
  public AdMediaSettings mediaSettings;
  public final ObservableProperty<PlacementView> videoView;
  /**
   * Ensures the initial mute or unmute event is sent once per playback; reset() clears it so the
   * next start sends it again.
   */
  public boolean audioSent;
  public final ObservableValue<PlayerState> state;

  public FeedAdMediaPlayer(Context context, ObservableProperty<PlacementView> videoView, EventSink<FeedAdException> errorSink, EventSink<Boolean> completedSink, BehaviourPolicy behaviourPolicy, EventSink<String> stringSink, EventSink<AdRequestContext> requestSink,
                    AudioModeController audioModeController, EventSink<AdMediaSettings> mediaSink, MediaRendererFactory rendererFactory) {
    this.context = context;
    this.videoView = videoView;
    this.errorSink = errorSink;
    this.completedSink = completedSink;
    this.behaviourPolicy = behaviourPolicy;
    this.stringSink = stringSink;
    this.requestSink = requestSink;
    this.audioModeController = audioModeController;
    this.mediaSink = mediaSink;
    this.rendererFactory = rendererFactory;
    // Stored in a field so that release() can remove the same listener object that was added here.
    this.audioSink = this::onAudioChanged;
    audioModeController.addListener(audioSink);
    audioSent = false;
    sizeHolder = new SizeHolder();
    this.state = new ObservableValue<>(PlayerState.INITIALIZED);
    // Kept for the same reason as audioSink, so that release() can unregister exactly this
    // listener.
    this.videoSink = this::setView;
    videoView.addListener(videoSink);
    this.tokenFactory = new TokenFactory();
    // Until load() supplies a provider, events carry a null placement id; clear() restores this
    // default.
    this.placementIdProvider = () -> null;
  }

  /**
   * Prepares a renderer to play back the given loaded ad.
   *
   * @param placementIdProvider a placementIdProvider to get the id of the current placement
   * @param loadedAd        the Ad to be played back in the view.
   * @param cacheKey        the key of the ad in the cache
   * @param onFinish        passed on to the renderer
   */
  public void load(ValueProvider<String> placementIdProvider, LoadedAd loadedAd, String cacheKey, Runnable onFinish) {
    this.placementIdProvider = placementIdProvider;
    this.cacheKey = cacheKey;
    // Creating a token increments the shared counter, which makes every token of an earlier load
    // or retry inactive.
    CancellationToken token = tokenFactory.createToken();
    completedSink.send(true);
    // Must happen before a renderer is prepared, because onRendererPrepared accepts a renderer
    // only while the state is LOADING.
    onStateChanged(PlayerState.LOADING);
    releaseRenderer();

    TimingRegistry.getInstance();
    EventSink<FeedAdException> eventSink = this::onError;
    // If preparing takes 5000 ms, one retry is made; once retries run out the media file error
    // path runs. A previous load's timer is cancelled first.
    Optionals.ifPresent(countdownTimer, CountdownTimer::cancel);
    this.countdownTimer = new CountdownTimer(5000L, 1,
        () -> retryRenderer(loadedAd, eventSink, onFinish),
        () -> onMediaFileError(placementIdProvider, cacheKey, loadedAd),
        new Handler(Looper.getMainLooper()));

    // The timer above is already running, so a preparation that does not finish in time goes to
    // retryRenderer or onMediaFileError.
    createRenderer(loadedAd, token, eventSink, onFinish);
  }

  /**
   * Drops the renderer that timed out and starts a new one under a fresh token, which also retires
   * the token of the abandoned attempt.
   */
  private void retryRenderer(LoadedAd loadedAd, EventSink<FeedAdException> eventSink, Runnable onFinish) {
    FeedAdLogger.warn("FeedAdMediaPlayer", "preparing renderer failed");

    if (renderer != null) {
      renderer.release();
      renderer = null;
    }
    createRenderer(loadedAd, tokenFactory.createToken(), eventSink, onFinish);
  }

  /**
   * The renderer is stored before prepare so that the prepareRenderer callback, which reads this
   * field, hands the newest renderer to onRendererPrepared; a MediaUriError from the factory or
   * from prepare goes to eventSink instead of being thrown.
   */
  public final void createRenderer(LoadedAd loadedAd, CancellationToken token, EventSink<FeedAdException> eventSink, Runnable onFinish) {
    try {
      this.renderer = rendererFactory.createRenderer(loadedAd, context, placementIdProvider, cacheKey, completedSink, this::onPlaybackCompleted, this::onFatalError, videoView, requestSink, onFinish);
      renderer.prepare(token, this::prepareRenderer, eventSink);
    } catch (MediaUriError mediaUriError) {
      eventSink.send(mediaUriError);
    }
  }

  /**
   * Runs when the timer gives up: the renderer is released and a MediaUriError with code 402 is
   * reported, carrying the URLs of the ad's error tracking items or Collections.emptyList() as the
   * fallback.
   */
  private void onMediaFileError(ValueProvider<String> placementIdProvider, String cacheKey, LoadedAd loadedAd) {
    if (renderer != null) {
      renderer.release();
      renderer = null;
    }
    errorSink.send(new MediaUriError(new IOException("could not access media file"), null,
        placementIdProvider.get(), cacheKey, loadedAd.getTag(), Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error), FeedAdMediaPlayer::toUrls, Collections.emptyList()), 402));
  }

  private void startRenderer(Renderer renderer) {
    renderer.play();
    renderer.setAudioState(audioModeController.get());
  }

  /**
   * Stops the timer first so that no retry or second error follows a reported preparation error;
   * the state itself is left as it is.
   */
  private void onError(FeedAdException exception) {
    countdownTimer.cancel();
    errorSink.send(exception);
  }

  /**
   * The renderer calls this handler; the player is reset (stop, new token generation, renderer
   * released, ad data cleared) before the error is reported.
   */
  public final void onFatalError(FeedAdException exception) {
    reset();
    errorSink.send(exception);
  }

  private void prepareRenderer() {
    onRendererPrepared(renderer);
  }

  /**
   * A surface registered before the renderer existed is applied here; the loaded event carries 0
   * and the renderer's duration.
   */
  public final void onLoaded() {
    if (surfaceHandle != null) {
      Optionals.ifPresent(renderer, this::applySurface);
    }
    requestSink.send(new TrackingEvent(placementIdProvider.get(), cacheKey, loadedAd.getTag(), EventType.loaded, loadedAd.vast, mediaSettings, 0, getVideoHeight(), false));
    LoadedAd ad = loadedAd;
    PlacementView view = videoView.get();
    // start right away when a view is attached or the tag requests autoplay
    if (BitFlags.has(view != null || ad != null && ad.getTag().getTag().getConfig().getAutoplay() ? 16 : 0, 16)) {
      start();
    }
  }

  /**
   * The timer is cancelled first so that no retry fires after success. A renderer arriving in any
   * other state than LOADING, for example after release, is released instead. loadedAd and
   * mediaSettings are set before bindAdTag and onLoaded because both read them.
   */
  public final void onRendererPrepared(Renderer renderer) {
    FeedAdLogger.debug("FeedAdMediaPlayer", "renderer prepared");

    TimingRegistry.getInstance();
    Optionals.ifPresent(countdownTimer, CountdownTimer::cancel);

    if (state.get() == PlayerState.LOADING) {
      this.renderer = renderer;
      loadedAd = renderer.loadedAd;
      mediaSettings = renderer.mediaSettings;
      Optionals.ifPresent(videoView.get(), renderer::setView);
      onStateChanged(PlayerState.READY);
      bindAdTag();
      onLoaded();

      mediaSink.send(mediaSettings);
    } else {
      renderer.release();
    }
  }

  /**
   * Rewrites the cache entry for cacheKey, if one exists, with the current size key; after clear()
   * the size key is null.
   */
  public final void bindAdTag() {
    Optionals.ifPresent(AdCache.getInstance().get(cacheKey), this::cacheAd);
  }

  private void cacheAd(AdTag adTag) {
    AdCache cache = AdCache.getInstance();
    AdContextBuilder builder = new AdContextBuilder(adTag);
    builder.sizeKey = buildSizeKey();
    cache.put(cacheKey, builder.build());
  }

  /**
   * Example: with media settings set, sizeHolder at width 3000, a renderer duration of 15000 and
   * audible sound, this gives AdSizeKey(settings, 15000, 3000, 1f); a missing size gives 0 and a
   * missing audio state gives 0f.
   */
  public final AdSizeKey buildSizeKey() {
    if (mediaSettings == null) return null;
    int videoWidth = Optionals.mapOrElse(sizeHolder.get(), SizeHolder.Size::getWidth, 0);
    float volume = Optionals.mapOrElse(audioModeController.get(), AudioModeController.AudioState::isAudible, false) ? 1f : 0f;
    return new AdSizeKey(mediaSettings, getVideoHeight(), videoWidth, volume);
  }

  /**
   * Ignored until media settings are known, and ignored for a null view, so the renderer keeps its
   * previous view.
   */
  public final void setView(PlacementView videoView) {
    if (videoView != null && mediaSettings != null) {
      mediaSink.send(mediaSettings);
      Optionals.ifPresent(this.renderer, renderer -> renderer.setView(videoView));
    }
  }


  /**
   * The renderer always follows the new mode, but a mute or unmute event is sent only while an ad
   * is loaded.
   */
  public void onAudioChanged(AudioModeController.AudioState audioState) {
    Optionals.ifPresent(renderer, r -> r.setAudioState(audioState));
    boolean audible = audioState.isAudible();
    if (loadedAd != null) {
      requestSink.send(buildEvent(audible ? EventType.unmute : EventType.mute, false));
    }
  }

  /**
   * Runs only in READY or PAUSED, so leaving READY sends creativeView and leaving PAUSED sends
   * resume through onStateChanged.
   */
  public void start() {
    FeedAdLogger.debug("FeedAdMediaPlayer", "start() called in state " + state.get().name());
    if (isPlayable()) {
      FeedAdLogger.debug("FeedAdMediaPlayer", "start() content executed");
      onStateChanged(PlayerState.PLAYING);
      Optionals.ifPresent(renderer, this::startRenderer);
      if (!audioSent) {
        boolean directLookup;
        boolean audible = false;
        // Ordinal 1 reports the current audio state, ordinal 2 always reports audible, ordinal 3
        // always reports muted, and any other ordinal reports the current audio state with direct
        // lookup set.
        switch (loadedAd.getTag().getTag().getConfig().getAudibilityTrackingMode().ordinal()) {
          case 1:
            audible = audioModeController.get().isAudible();
            directLookup = false;
            break;
          case 2:
            directLookup = false;
            audible = true;
            break;
          case 3:
            directLookup = false;
            break;
          default:
            audible = audioModeController.get().isAudible();
            directLookup = true;
            break;
        }
        if (loadedAd != null) {
          requestSink.send(buildEvent(audible ? EventType.unmute : EventType.mute, directLookup));
        }
        audioSent = true;
      }
      // The executor is created once per playback. The observers are created fresh for the current
      // ad. The task starts with no delay and waits 110 ms after each run ends before the next
      // one.
      if (progressExecutor == null) {
        observers = createObservers();
        for (SizeObserver observer : observers) {
          sizeHolder.addObserver(observer);
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleWithFixedDelay(new ProgressTask(), 0, 110, TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Requires loadedAd and a current value in sizeHolder; its width field is passed as the
   * position.
   */
  public final TrackingEvent buildEvent(EventType event, boolean direct) {
    return new TrackingEvent(placementIdProvider.get(), cacheKey, loadedAd.getTag(),
        event, loadedAd.vast, mediaSettings, sizeHolder.get().width, (int) loadedAd.vast.getDuration(), direct);
  }

  public boolean isPlayable() {
    return EnumUtils.containsEnum(state.get(), PlayerState.READY, PlayerState.PAUSED);
  }

  /**
   * Runs on the executor thread. It does nothing unless PLAYING, while the position is 0 or the
   * duration is not positive, or when reading the renderer throws. The size update is posted to
   * the main thread, so the observers run there.
   */
  public class ProgressTask implements Runnable {
    @Override
    public void run() {
      int width, height;
      if (state.get() != PlayerState.PLAYING) return;
      try {
        width = getVideoWidth();
        height = getVideoHeight();
        if (width == 0 || height <= 0) return;
      } catch (Exception e) {
        return;
      }

      bindAdTag();
      Threads.runOnMainThread(() -> update(width, height));
    }

    private void update(int width, int height) {
      sizeHolder.setSize(new SizeHolder.Size(width, height));
    }
  }

  /**
   * ProgressTracker reports event batches through onProgress, and ImpressionTracker sends its
   * events straight to requestSink.
   */
  public final List<SizeObserver> createObservers() {
    return Arrays.asList(new ProgressTracker(loadedAd.vast, this::onProgress),
        new ImpressionTracker(loadedAd, placementIdProvider.get(), cacheKey, requestSink::send, mediaSettings));
  }

  public final void onProgress(ProgressTracker.EventBatch batch) {
    requestSink.send(new TrackingEvent(placementIdProvider.get(), loadedAd.getTag(), batch.event, batch.events, mediaSettings, batch.offset, batch.duration, cacheKey));
  }

  private void applySurface(Renderer renderer) {
    renderer.setSurface(surfaceHandle);
  }

  /**
   * Ignored after release; a null handle means the surface is gone.
   */
  public void onSurfaceChanged(SurfaceHandle surfaceHandle) {
    if (state.get() != PlayerState.RELEASED) {
      if (surfaceHandle == null) {
        unregisterSurface();
      } else {
        setSurface(surfaceHandle);
      }
    }
  }

  /**
   * The handle must be non-null. An equal handle is ignored. The handle is stored even without a
   * renderer so that onLoaded can apply it later.
   */
  public final void setSurface(SurfaceHandle surfaceHandle) {
    FeedAdLogger.debug("FeedAdMediaPlayer", "registering a new SurfaceTexture");
    if (!surfaceHandle.equals(this.surfaceHandle)) {
      FeedAdLogger.debug("FeedAdMediaPlayer", "replacing player surface");
      this.surfaceHandle = surfaceHandle;
      Optionals.ifPresent(renderer, r -> r.setSurface(surfaceHandle));
    }
  }

  public final void unregisterSurface() {
    FeedAdLogger.debug("FeedAdMediaPlayer", "unregister SurfaceTexture");
    Optionals.ifPresent(renderer, r -> r.setSurface(null));
    surfaceHandle = null;
  }

  /**
   * this function immediately stops playback and destroys the media player
   */
  public void release() {
    // The view listener is removed first, so a later view change cannot reach the released player.
    // Incrementing the token counter retires any preparation still running, and setting RELEASED
    // makes onSurfaceChanged ignore later calls.
    videoView.removeListener(videoSink);

    releaseRenderer();
    if (surfaceHandle != null) {
      surfaceHandle.surfaceTexture.release();
    }
    surfaceHandle = null;
    onStateChanged(PlayerState.RELEASED);
    // cancel renderers
    tokenFactory.counter.incrementAndGet();
    Optionals.ifPresent(countdownTimer, CountdownTimer::cancel);
    audioModeController.removeListener(audioSink);
    stopObservers(false);

    clear();
  }

  /**
   * While observers exist, loadedAd must still be set, because the finalize flag is read from its
   * tag; observers are reset only on completion or when that flag is on. shutdownNow also
   * interrupts a running progress task.
   */
  public final void stopObservers(boolean complete) {
    if (observers != null) {
      for (SizeObserver observer : observers) {
        sizeHolder.removeObserver(observer);
        if (complete || loadedAd.getTag().getTag().getConfig().getFinalizeTracking()) {
          observer.reset();
        }
      }
      observers = null;
    }

    if (progressExecutor != null) {
      progressExecutor.shutdownNow();
      progressExecutor = null;
    }
  }

  /**
   * stop() goes through STOPPED first and the later COMPLETED transition sends no tracking event.
   * When makeStringCallback is false the placement id goes to stringSink; when it is true, a
   * ResumeTimeoutException with the error tracking URLs goes to errorSink.
   */
  public void onComplete(boolean makeStringCallback) {
    stop();
    onStateChanged(PlayerState.COMPLETED);
    stopObservers(false);
    completedSink.send(true);
    if (!makeStringCallback) {
      stringSink.send(placementIdProvider.get());
    } else {
      errorSink.send(new ResumeTimeoutException(placementIdProvider.get(), cacheKey, loadedAd.getTag(),
          Optionals.mapOrElse(loadedAd.vast.getTrackingEvents().get(EventType.error), FeedAdMediaPlayer::urlsOf, Collections.emptyList())));
    }
    sizeHolder.reset();
  }

  // cancel renderers
  public void reset() {
    // Stops before the token bump and the renderer release, so the renderer is stopped while it
    // still exists.
    stop();
    // reset audio sent state
    audioSent = false;
    tokenFactory.counter.incrementAndGet();
    Optionals.ifPresent(countdownTimer, CountdownTimer::cancel);
    releaseRenderer();
    clear();
  }

  /**
   * cacheKey is kept, so bindAdTag rewrites the same cache entry, now with a null size key because
   * mediaSettings was just cleared.
   */
  public void clear() {
    placementIdProvider = () -> null;
    mediaSettings = null;
    loadedAd = null;
    bindAdTag();
    sizeHolder.reset();
  }

  /**
   * Acts only when PLAYING. The size is set to (duration, duration), so observers see the full
   * length before they are stopped with complete set, which resets them; for example, a duration
   * of 15000 gives Size(15000, 15000).
   */
  public void onPlaybackCompleted() {
    if (state.get() == PlayerState.PLAYING) {
      onStateChanged(PlayerState.COMPLETED);
      sizeHolder.setSize(new SizeHolder.Size(getVideoHeight(), getVideoHeight()));
      stopObservers(true);
      completedSink.send(true);


      stringSink.send(placementIdProvider.get());
      sizeHolder.reset();
    }
  }

  /**
   * A pause outside PLAYING is ignored; from PLAYING the state change sends a pause event.
   */
  public void pause() {
    if (state.get() == PlayerState.PLAYING) {
      pausedAtMillis = System.currentTimeMillis();
      onStateChanged(PlayerState.PAUSED);
      Optionals.ifPresent(renderer, Renderer::pause);
    }
  }

  public final void releaseRenderer() {
    Optionals.ifPresent(renderer, Renderer::release);
    renderer = null;
  }

  /**
   * mediaSettings is cleared and observers are stopped in every state, but only PLAYING or PAUSED
   * become STOPPED and stop the renderer.
   */
  public void stop() {
    mediaSettings = null;
    if (EnumUtils.containsEnum(state.get(), PlayerState.PLAYING, PlayerState.PAUSED)) {
      onStateChanged(PlayerState.STOPPED);
      Optionals.ifPresent(renderer, Renderer::stop);
    }
    stopObservers(false);
  }

  /**
   * If paused, it will return the time at which playback was paused.
   *
   * @return the pause timestamp if paused otherwise -1.
   */
  public long getPausedPosition() {
    return state.get() == PlayerState.PAUSED ? pausedAtMillis : -1;
  }

  public ObservableProperty<PlayerState> getStateObservable() {
    return state;
  }

  public ObservableProperty<SizeHolder.Size> getSizeObservable() {
    return sizeHolder;
  }

  /**
   * The new state is stored before the event is built. Only the three transitions below send
   * events, and they need a loaded ad because buildEvent reads it.
   */
  public void onStateChanged(PlayerState playerState) {
    PlayerState previousState = state.get();
    state.setValue(playerState);
    TrackingEvent event = null;
    if (previousState == PlayerState.READY && playerState == PlayerState.PLAYING) {
      event = buildEvent(EventType.creativeView, false);
    } else if (previousState == PlayerState.PAUSED && playerState == PlayerState.PLAYING) {
      event = buildEvent(EventType.resume, false);
    } else if (previousState == PlayerState.PLAYING && playerState == PlayerState.PAUSED) {
      event = buildEvent(EventType.pause, false);
    }
    if (event != null) {
      requestSink.send(event);
    }
  }

  /**
   * Maps each tracking item to its URL; urlsOf does the same.
   */
  public static List<String> toUrls(List<TrackingItem> list) {
    return Query.wrap(list).map(TrackingItem::getUrl).items;
  }

  public static List<String> urlsOf(List<TrackingItem> list) {
    return Query.wrap(list).map(TrackingItem::getUrl).items;
  }

  /**
   * Returns the renderer's current playback position, and getVideoHeight below returns its
   * duration; both are 0 without a renderer.
   */
  public final int getVideoWidth() {
    return Optionals.mapOrElse(renderer, Renderer::getCurrentPosition, 0);
  }

  public int getVideoHeight() {
    return Optionals.mapOrElse(renderer, Renderer::getDuration, 0);
  }

  public enum PlayerState {
    INITIALIZED, RELEASED, LOADING, READY, PLAYING, PAUSED, STOPPED, COMPLETED
  }

}
