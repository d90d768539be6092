/*
 * An abstract placement view that plays native video ads by delegating to four helpers, which
 * every constructor builds the same way. A VisibilityTracker reports visible area, a RendererSizer
 * takes part in measurement, a PlayerControlsPresenter renders the control configuration, and a
 * SurfaceBinder binds a texture surface from one shared holder. Attaching registers the view with
 * MainViewTracker, attaches the controls, starts tracking and binds a surface. Detaching detaches
 * the controls, stops tracking, clears the texture listener and unregisters the view. Visible-area
 * changes are forwarded to the AdManager's service, or kept as a weak pending reference until that
 * service is ready.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.core.AdManager;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;

public abstract class NativeVideoView extends PlacementView implements PlayerControlsPresenter.PlayerControls {

    private final VisibilityTracker visibilityDelegate;
    private final RendererSizer<NativeVideoView> resizingDelegate;
    private final PlayerControlsPresenter<NativeVideoView> componentBehaviourDelegate;
    private final SurfaceBinder<NativeVideoView> recyclingDelegate;

    public NativeVideoView(Context context) {
        super(context);
        // The tracker calls back with each new visible area, which is routed to
        // onVisibleAreaChanged; all four constructors build the same four delegates, so every
        // inflation path is equipped.
        visibilityDelegate = new VisibilityTracker(this, visibleArea -> onVisibleAreaChanged(visibleArea));
        resizingDelegate = new RendererSizer<>(this);
        componentBehaviourDelegate = new PlayerControlsPresenter<>(this);
        // Every view passes the same SurfaceTextureHolder instance, so all surfaces are acquired
        // from one shared controller.
        recyclingDelegate = new SurfaceBinder<>(this, SurfaceTextureHolder.getInstance());
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibilityDelegate = new VisibilityTracker(this, visibleArea -> onVisibleAreaChanged(visibleArea));
        resizingDelegate = new RendererSizer<>(this);
        componentBehaviourDelegate = new PlayerControlsPresenter<>(this);
        recyclingDelegate = new SurfaceBinder<>(this, SurfaceTextureHolder.getInstance());
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visibilityDelegate = new VisibilityTracker(this, visibleArea -> onVisibleAreaChanged(visibleArea));
        resizingDelegate = new RendererSizer<>(this);
        componentBehaviourDelegate = new PlayerControlsPresenter<>(this);
        recyclingDelegate = new SurfaceBinder<>(this, SurfaceTextureHolder.getInstance());
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        visibilityDelegate = new VisibilityTracker(this, visibleArea -> onVisibleAreaChanged(visibleArea));
        resizingDelegate = new RendererSizer<>(this);
        componentBehaviourDelegate = new PlayerControlsPresenter<>(this);
        recyclingDelegate = new SurfaceBinder<>(this, SurfaceTextureHolder.getInstance());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizer sees the same unmodified specs before the superclass measures.
        resizingDelegate.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Acquires a surface for this view from the shared controller and applies it, the same step
     * that attach performs, without touching listeners or tracking.
     */
    public void onBecomeMainView() {
        SurfaceBinder<NativeVideoView> delegate = recyclingDelegate;
        delegate.applySurfaceTexture(delegate.surfaceController.acquireSurface(delegate.placementView));
    }

    @Override
    public void onAttachedToWindow() {
        // Order on attach: superclass first, then tracker registration, controls, visibility
        // tracking, and finally the surface binding and its listener.
        super.onAttachedToWindow();
        // Adds this view to the shared collection. onVisibleAreaChanged adds it again on each
        // change, and onDetachedFromWindow removes it.
        MainViewTracker.getInstance().visibleAreaSorted.add(this);
        componentBehaviourDelegate.attach();
        visibilityDelegate.startTracking();
        SurfaceBinder<NativeVideoView> delegate = recyclingDelegate;
        delegate.applySurfaceTexture(delegate.surfaceController.acquireSurface(delegate.placementView));
        // The listener is set only after a surface is applied and is cleared on detach, so only
        // attached views react to surface texture events.
        delegate.placementView.getTextureView().setSurfaceTextureListener(
                new RecyclingTextureListener(delegate.placementView, delegate.surfaceController));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        componentBehaviourDelegate.detach();
        visibilityDelegate.stopTracking();
        // Clears the listener set on attach; the surface itself is not given back here.
        recyclingDelegate.placementView.getTextureView().setSurfaceTextureListener(null);
        MainViewTracker.getInstance().visibleAreaSorted.remove(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android calls this when this view or an ancestor (changedView) changes visibility, and
        // each such call re-evaluates tracking.
        visibilityDelegate.updateVisibility();
    }

    @Override
    public void setDisplayConfiguration(DisplayConfiguration config) {
        PlayerControlsPresenter<NativeVideoView> delegate = componentBehaviourDelegate;
        // Stores the config on the presenter and renders it at once; the value is passed on
        // without a null check.
        delegate.config = config;
        delegate.render();
    }

    private void onVisibleAreaChanged(float visibleArea) {
        // Registers the view again on each area change, as attach does.
        MainViewTracker.getInstance().visibleAreaSorted.add(this);
        AdManager instance = AdManager.getInstance();
        // Until the manager is initialized and the platform is supported, area changes are
        // dropped: nothing is forwarded or remembered.
        if (instance.isInitialized && FeedAd.isSupported()) {
            FeedAdService feedAdService = instance.service;
            // A null service and a not-ready service are handled alike. The view is held only
            // weakly, so the pending reference never keeps a discarded view alive, and each later
            // call overwrites it.
            if (feedAdService == null || !feedAdService.ready) {
                // remember this view until the service is ready
                instance.pendingMainView = new WeakReference<>(this);
            } else {
                // Passes this view and the reported area straight through; the service decides
                // what to do with them.
                feedAdService.updateMainView(this, visibleArea);
            }
        }
    }

    @Override
    public ObservableValue<AdState> getAdState() {
        // Creates the shared idle state on the first call; after that, every view returns the same
        // object.
        if (IdleStateHolder.instance == null) {
            IdleStateHolder.instance = new IdleStateHolder();
        }
        return IdleStateHolder.instance;
    }

    @Override
    public ObservableProperty<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        // Player state, progress, shutter and volume also come from shared singletons, so this
        // base view exposes no per-view playback state.
        return ReleasedStateHolder.getInstance();
    }

    @Override
    public ObservableProperty<SizeHolder.Size> getProgress() {
        return ZeroPairState.getInstance();
    }

    @Override
    public ObservableProperty<Boolean> getShutterState() {
        if (FlagState.instance == null) {
            FlagState.instance = new FlagState();
        }
        return FlagState.instance;
    }

    @Override
    public float getVisibleAreaPercentage() {
        // Reads the tracker's last computed percentage; nothing is recomputed here.
        return visibilityDelegate.percentVisible;
    }

    @Override
    public AudioModeController getVolume() {
        return DefaultVolume.getInstance();
    }

    public void setAsset(AdMediaSettings asset) {
        // Hands the asset to the sizer used in onMeasure, so the next measure pass sees it.
        resizingDelegate.setAsset(asset);
    }
}
