/*
 * Video ad view that hosts a TextureView, forwards the texture's surface lifecycle to a listener,
 * and exposes observable player, progress, shutter and volume state to a controls presenter.
 * Attaching to and detaching from the window starts and stops both the presenter and a visibility
 * tracker, whose visible-area changes are passed to the area listener together with this view.
 * Measuring goes through a sizer that receives the asset via setAsset.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

public class VideoAdView extends PlacementView implements PlayerControlsPresenter.PlayerControls {

    public final VisibilityTracker visibleAreaTracker;
    public final RendererSizer<VideoAdView> measureDelegate;
    public final PairConsumer<VideoAdView, Float> areaListener;
    public final ObservableProperty<SizeHolder.Size> progress;
    public final ObservableProperty<FeedAdMediaPlayer.PlayerState> playerState;
    public final ObservableProperty<Boolean> shutterState;
    public final PlayerControlsPresenter<VideoAdView> displayManager;
    public final ObservableValue<AdState> adState;
    public final String placementId;
    public final AudioModeController volume;

    public VideoAdView(Context context, PairConsumer<VideoAdView, Float> areaListener, AudioModeController volume, ObservableProperty<SizeHolder.Size> progress, ObservableProperty<FeedAdMediaPlayer.PlayerState> playerState, ObservableValue<AdState> adState, ObservableProperty<Boolean> shutterState, String placementId, EventSink<SurfaceHandle> surfaceListener) {
        super(context);
        this.areaListener = areaListener;
        this.volume = volume;
        this.progress = progress;
        this.playerState = playerState;
        this.adState = adState;
        this.shutterState = shutterState;
        this.placementId = placementId;
        // The tracker reports changes through onVisibleAreaChanged, which forwards them to
        // areaListener.
        this.visibleAreaTracker = new VisibilityTracker(this, this::onVisibleAreaChanged);
        this.measureDelegate = new RendererSizer<>(this);
        this.displayManager = new PlayerControlsPresenter<>(this);

        // The available and size-changed callbacks both send a new handle with the current size;
        // destruction sends null, so the consumer learns that no surface exists.
        this.getTextureView().setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceListener.send(new SurfaceHandle(surface, width, height));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                surfaceListener.send(new SurfaceHandle(surface, width, height));
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                surfaceListener.send(null);
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public ObservableValue<AdState> getAdState() {
        return this.adState;
    }

    @Override
    public View getBtnSkip() {
        return super.getBtnSkip();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public ObservableProperty<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        return this.playerState;
    }

    @Override
    public ObservableProperty<SizeHolder.Size> getProgress() {
        return this.progress;
    }

    @Override
    public ObservableProperty<Boolean> getShutterState() {
        return this.shutterState;
    }

    @Override
    public AudioModeController getVolume() {
        return this.volume;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are paired, so the presenter and tracker run only while the view is in
        // a window.
        this.displayManager.attach();
        this.visibleAreaTracker.startTracking();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.displayManager.detach();
        this.visibleAreaTracker.stopTracking();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility change of this view or an ancestor refreshes the tracked visible area.
        this.visibleAreaTracker.updateVisibility();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizer is handed the measure specs before the superclass measures.
        this.measureDelegate.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAsset(AdMediaSettings asset) {
        // Hands the asset to the sizer that onMeasure uses.
        this.measureDelegate.setAsset(asset);
    }

    public final void onVisibleAreaChanged(float newVisibleArea) {
        this.areaListener.accept(this, newVisibleArea);
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Reads the tracker's last computed percentage directly.
        return this.visibleAreaTracker.percentVisible;
    }

    @Override
    public void setDisplayConfiguration(DisplayConfiguration config) {
        // The config is set before render so the refresh uses it.
        this.displayManager.config = config;
        this.displayManager.render();
    }
}
