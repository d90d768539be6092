/*
 * Plays an HTML ad by loading the media URI into an off-screen AdWebView, mirroring that view onto
 * the placement's surface through a SurfaceMirror, and replaying touches from the visible
 * placement view into the web view. prepare creates the web view and starts a WebPageLoader with
 * the tag's header overrides. When the first page finishes and the cancellation token is still
 * active, setupWebView stores the view, starts a ProgressTimer over the VAST duration and enables
 * mirroring. A load error instead releases everything and reports a MediaUriError. play, pause,
 * stop and the position getters use the timer, so setupWebView must have run first.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnenor.proto.ErrorReason;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WebAdPresenter extends Renderer {
    public final EventSink<AdRequestContext> eventSink;
    /**
     * Recognizes a single tap among touches passed in by dispatchTouch; a tap arms the web view to
     * open its next navigation externally.
     */
    public final GestureDetector gestureDetector;
    public final Runnable onReady;
    /**
     * Null until setupWebView runs after the first page load.
     */
    public ProgressTimer player;
    public final SurfaceMirror renderer;
    /**
     * Latest surface from setSurface; measureWebView sizes a scalable ad to it.
     */
    public SurfaceHandle surface;
    public final ObservableProperty<PlacementView> viewRegistry;
    /**
     * Kept so release removes exactly the listener that setupWebView added.
     */
    public EventSink<PlacementView> viewCallback;
    /**
     * Null until the first page has loaded.
     */
    public AdWebView webView;

    /**
     * Web view with JavaScript on, zoom off and scrolling disabled; it reports its first page load
     * and any load errors, and sends tapped links to an external app.
     */
    public static class AdWebView extends WebView {
        public final EventSink<Exception> errorCallback;
        /**
         * Armed by a recognized tap, cleared at the start of each passed-in touch and after a
         * successful external open, so only navigation started by a tap leaves the app.
         */
        public boolean openUrlExternal;
        public boolean pageLoaded = false;

        public AdWebView(Context context, EventSink<AdWebView> onPageLoaded, EventSink<Exception> errorCallback, final Runnable onOpenExternal) {
            super(context);
            this.errorCallback = errorCallback;
            getSettings().setJavaScriptEnabled(true);
            getSettings().setSupportZoom(false);
            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Only the first page readies the ad; later pages (redirects, in-page
                    // navigation) do not set it up again.
                    if (!AdWebView.this.pageLoaded) {
                        AdWebView.this.pageLoaded = true;
                        onPageLoaded.send(AdWebView.this);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    // Wraps the description and code in an IOException, e.g. description "failed"
                    // with code 3 gives the message "failed: 3".
                    errorCallback.send(new IOException(description + ": " + errorCode));
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // only links opened by a user tap after loading leave the app
                    if (AdWebView.this.pageLoaded && AdWebView.this.openUrlExternal) {
                        try {
                            onOpenExternal.run();
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that
                            // is not an activity.
                            AdWebView.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            AdWebView.this.openUrlExternal = false;
                            // Returning true keeps the web view on the ad page instead of loading
                            // the link itself.
                            return true;
                        } catch (Exception e) {
                            // If the launch throws, onOpenExternal has already run, the flag stays
                            // armed and the web view loads the link itself.
                            return false;
                        }
                    }
                    return false;
                }
            });
        }

        private void setOpenUrlExternal(boolean openUrlExternal) {
            this.openUrlExternal = openUrlExternal;
        }

        private void setUserAgent(String userAgent) {
            getSettings().setUserAgentString(userAgent);
        }

        /**
         * Together with scrollTo and overScrollBy, stops the page from being scrolled or flung
         * away from its origin.
         */
        @Override
        public void computeScroll() {
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return false;
        }

        @Override
        public void scrollTo(int x, int y) {
        }
    }

    public WebAdPresenter(Context context, LoadedAd loadedAd, AdMediaSettings adMediaSettings, ValueProvider<String> placementIdProvider, String cacheKey, EventSink<Boolean> shutter, Runnable onCompleted, EventSink<FeedAdException> fatalErrorSink, ObservableProperty<PlacementView> viewRegistry, EventSink<AdRequestContext> eventSink, Runnable onReady) {
        super(context, loadedAd, adMediaSettings, placementIdProvider, cacheKey, shutter, onCompleted, fatalErrorSink);
        this.viewRegistry = viewRegistry;
        this.eventSink = eventSink;
        this.onReady = onReady;
        this.renderer = new SurfaceMirror(30);
        // onSingleTapUp reports a tap as handled only when a web view exists, and in that case
        // dispatchTouch also calls performClick.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return Optionals.mapOrElse(WebAdPresenter.this.webView, adWebView -> {
                    adWebView.setOpenUrlExternal(true);
                    return Boolean.TRUE;
                }, Boolean.FALSE);
            }
        });
    }

    @Override
    public int getCurrentPosition() {
        return this.player.getState().width;
    }

    @Override
    public int getDuration() {
        return this.player.getState().height;
    }

    /**
     * Turns tracking items into their URLs; reportError uses it for the VAST error tracking list.
     */
    public static List toStringList(List list) {
        return Query.wrap(list).map((Mapper<TrackingItem, String>) TrackingItem::getUrl).items;
    }

    @Override
    public void setAudioState(AudioModeController.AudioState audioState) {
    }

    @Override
    public void release() {
        // Stops the timer if it was ever created, then disables mirroring and ends the mirror
        // thread.
        Optionals.ifPresent(this.player, ProgressTimer::stop);
        this.viewRegistry.removeListener(this.viewCallback);
        this.renderer.enabled = false;
        this.renderer.syncThread();
        SurfaceMirror.MirrorThread renderThread = this.renderer.mirrorThread;
        if (renderThread != null) {
            // Clearing running signals the mirror thread to end, and the reference is dropped so
            // it is not reused.
            renderThread.running = false;
            this.renderer.mirrorThread = null;
        }
    }

    @Override
    public void pause() {
        this.renderer.enabled = false;
        this.renderer.syncThread();
        // Only the stopped flag is set, so play can resume the same timer, whereas stop calls
        // ProgressTimer.stop.
        this.player.stopped = true;
    }

    @Override
    public void play() {
        this.renderer.enabled = true;
        this.renderer.syncThread();
        this.player.stopped = false;
    }

    @Override
    public void stop() {
        this.renderer.enabled = false;
        this.renderer.syncThread();
        this.player.stop();
    }

    @Override
    public void setView(PlacementView view) {
        // Brings the mirrored texture view in front and hides the volume control, since
        // setAudioState here does nothing.
        view.getTextureView().bringToFront();
        view.setForceHideVolumeControl(true);
    }

    private Boolean dispatchTouch(View view, MotionEvent motionEvent, AdWebView adWebView) {
        // map the touch from the video view's coordinates onto the off-screen web view
        Matrix matrix = new Matrix();
        // Scales view coordinates onto the web view, e.g. a 1080x608 view and a 640x360 web view
        // map a tap at (540,304) to (320,180).
        matrix.setRectToRect(new RectF(0.0f, 0.0f, view.getMeasuredWidth(), view.getMeasuredHeight()), new RectF(0.0f, 0.0f, adWebView.getMeasuredWidth(), adWebView.getMeasuredHeight()), Matrix.ScaleToFit.FILL);
        motionEvent.transform(matrix);
        // Disarmed before gesture detection so only a tap recognized in this very event can re-arm
        // it; drags never open links.
        adWebView.setOpenUrlExternal(false);
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            adWebView.performClick();
        }
        // The web view's answer becomes the touch listener's result.
        return adWebView.dispatchTouchEvent(motionEvent);
    }

    private boolean onTouch(View view, MotionEvent motionEvent) {
        // Before the page loads, touches are consumed without effect.
        return Optionals.mapOrElse(this.webView, adWebView -> dispatchTouch(view, motionEvent, adWebView), Boolean.TRUE);
    }

    private void onPageLoaded(CancellationToken cancellationToken, Runnable runnable, AdWebView adWebView) {
        // If preparation was cancelled in the meantime, the loaded page is ignored and setup never
        // happens.
        cancellationToken.runIfActive(() -> setupWebView(adWebView, runnable));
    }

    private void onLoadError(CancellationToken cancellationToken, String url, EventSink eventSink, Exception exc) {
        cancellationToken.runIfActive(() -> reportError(exc, url, eventSink));
    }

    public final void measureWebView(AdWebView adWebView) {
        SurfaceHandle surfaceHandle;
        int width;
        int height;
        // A scalable ad with a surface takes the surface's pixel size, e.g. 1080x608; otherwise
        // the fixed width and height from the media settings are converted with Dimensions.toPx.
        if (this.mediaSettings.isScalable() && (surfaceHandle = this.surface) != null) {
            width = surfaceHandle.width;
            height = surfaceHandle.height;
        } else {
            width = Dimensions.toPx(this.mediaSettings.getWidth());
            height = Dimensions.toPx(this.mediaSettings.getHeight());
        }
        adWebView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Exact measure specs plus layout give the web view its size directly, without any parent
        // layout pass.
        adWebView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        adWebView.layout(0, 0, width, height);
    }

    public final void onViewUpdated(PlacementView view) {
        // A null update attaches nothing; each non-null view gets the touch listener.
        if (view != null) {
            attachTouchListener(view);
        }
    }

    public final void attachTouchListener(PlacementView placementView) {
        placementView.setOnTouchListener((view, motionEvent) -> onTouch(view, motionEvent));
    }

    private void reportError(Exception exc, String url, EventSink eventSink) {
        TimingRegistry.getInstance();
        // Releasing first stops the timer and the mirror before the failure is reported.
        release();
        // Carries the VAST error tracking URLs, or an empty list when the ad has none.
        MediaUriError mediaUriError = new MediaUriError(exc, url, this.placementIdProvider.get(), this.cacheKey, this.loadedAd.getTag(), Optionals.mapOrElse((List) this.loadedAd.vast.getTrackingEvents().get(EventType.error), WebAdPresenter::toStringList, Collections.emptyList()), 405);
        // The asset-failure event is sent only for sampled tags, but the MediaUriError always
        // reaches the sink passed to prepare.
        if (this.loadedAd.getTag().getReportingShouldSample()) {
            this.eventSink.send(new VastAssetFailure(this.placementIdProvider.get(), this.cacheKey, this.loadedAd.getTag(), this.mediaSettings, mediaUriError, ErrorReason.ErrorReasonMediaPlaybackFailed));
        }
        eventSink.send(mediaUriError);
    }

    private void setupWebView(AdWebView adWebView, Runnable runnable) {
        this.webView = adWebView;
        // Stored so release can remove the same listener instance.
        this.viewCallback = this::onViewUpdated;
        this.viewRegistry.addListener(this.viewCallback);
        // Timer over the VAST duration, truncated to int by the cast, with onCompleted handed to
        // it.
        this.player = new ProgressTimer((int) this.loadedAd.vast.getDuration(), 77, this.onCompleted);
        // The web view becomes the view the mirror draws from.
        this.renderer.view = adWebView;
        this.renderer.fitMatrix();
        this.renderer.syncThread();
        this.shutter.send(Boolean.FALSE);
        TimingRegistry.getInstance();
        // Sized from the current surface if setSurface already ran, otherwise from the fixed media
        // size.
        measureWebView(adWebView);
        // A view that is already registered gets the touch listener now; later ones arrive through
        // viewCallback.
        Optionals.ifPresent(this.viewRegistry.get(), this::attachTouchListener);
        // The caller's ready callback runs last, after the playback state is fully set up.
        runnable.run();
    }

    @Override
    public void prepare(CancellationToken cancellationToken, final Runnable runnable, final EventSink<FeedAdException> eventSink) {
        TimingRegistry.getInstance();
        final String url = this.mediaSettings.getUri().toString();
        // onReady is passed as the external-open hook, so it runs just before a tapped link is
        // launched.
        AdWebView adWebView = new AdWebView(this.context, loadedView -> onPageLoaded(cancellationToken, runnable, loadedView), exc -> onLoadError(cancellationToken, url, eventSink, exc), this.onReady);
        ArrayList list = new ArrayList<>(this.loadedAd.getTag().getTag().getConfig().getHeaderOverridesMap().entrySet());
        // Header names match case-insensitively and the first match wins, e.g. a "User-Agent"
        // override; the result is null if there is none.
        String userAgent = (String) Query.wrap(list)
                .filter((Condition<Map.Entry>) entry -> ((String) entry.getKey()).toLowerCase().equals("user-agent"))
                .map((Mapper<Map.Entry<?, String>, String>) Map.Entry::getValue).first();
        String origin = (String) Query.wrap(list)
                .filter((Condition<Map.Entry>) entry -> ((String) entry.getKey()).toLowerCase().equals("origin"))
                .map((Mapper<Map.Entry<?, String>, String>) Map.Entry::getValue).first();
        // The user agent goes into the web view settings; the full override map, including it, is
        // still passed to the loader.
        if (userAgent != null) {
            adWebView.setUserAgent(userAgent);
        }
        Map<String, String> headerOverridesMap = this.loadedAd.getTag().getTag().getConfig().getHeaderOverridesMap();
        if (this.loadedAd.getTag().getReportingShouldSample()) {
            // Request events are sent only for sampled tags.
            this.eventSink.send(new VastAssetRequestEvent(this.placementIdProvider.get(), this.cacheKey, this.loadedAd.getTag(), headerOverridesMap, this.mediaSettings));
        }
        // Loads on the AsyncTask thread pool, so prepare returns before the page arrives.
        new WebPageLoader(adWebView, headerOverridesMap, origin, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void setSurface(SurfaceHandle surfaceHandle) {
        this.surface = surfaceHandle;
        // Losing the surface only clears the mirror source, and resyncs only if a source was set.
        if (surfaceHandle == null) {
            if (this.renderer.source != null) {
                this.renderer.source = null;
                this.renderer.syncThread();
            }
            return;
        }
        AdWebView adWebView = this.webView;
        // Once the page is loaded, the web view is resized to the new surface.
        if (adWebView != null) {
            measureWebView(adWebView);
        }
        SurfaceTexture texture = surfaceHandle.surfaceTexture;
        int width = surfaceHandle.width;
        int height = surfaceHandle.height;
        Objects.toString(texture);
        // The mirror gets its own SurfaceHandle built from the texture and size, then refits to
        // that size.
        this.renderer.source = new SurfaceHandle(texture, width, height);
        this.renderer.fitMatrix();
        this.renderer.syncThread();
    }
}
