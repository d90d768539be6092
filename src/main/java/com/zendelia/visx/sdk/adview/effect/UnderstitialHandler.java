/*
 * Applies the understitial scroll effect. While the app's RecyclerView or ScrollView scrolls, the
 * ad view inside a VisxAdViewContainer is shifted with setY, so it looks fixed behind the window
 * the container forms. attach builds a handler from the element's bounds, stores it on the
 * container and installs a scroll listener chosen by element type and API level. Every callback
 * ends in applyEffect, which picks the placement rule for STANDARD, MINI or UNIVERSAL. Listeners
 * are also kept in two static maps keyed by the container's hashCode and shared by all handlers,
 * and detach removes them and restores the container's size.
 */
package com.zendelia.visx.sdk.adview.effect;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.visx.sdk.UnderstitialRecyclerScrollListener;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.util.display.DisplayUtil;
import com.zendelia.visx.sdk.util.display.SizeManager;

import java.util.HashMap;
import java.util.Map;

public final class UnderstitialHandler {
    /**
     * Shared by every handler: one forwarding listener on a ScrollView walks this map, so several
     * containers in the same ScrollView each get callbacks. A second attach for the same container
     * replaces its entry.
     */
    public static final Map<Integer, View.OnScrollChangeListener> scrollChangeListeners = new HashMap<>();
    /**
     * Shared by every handler; attach adds every listener in this map to the RecyclerView being
     * attached, not only the new one.
     */
    public static final Map<Integer, RecyclerView.OnScrollListener> recyclerScrollListeners = new HashMap<>();
    /**
     * When true, the API 23+ ScrollView path registers no listener; the other two ScrollView paths
     * do not read it.
     */
    public boolean scrollHandlingDisabled;
    /**
     * Bounds of the scroll element taken once in the constructor through
     * DisplayUtil.getViewBounds. applyEffect compares them with the container's current y from
     * getLocationInWindow, and they are not refreshed if the element later moves or resizes.
     */
    public int initialTop;
    public int initialBottom;
    public UnderstitialType type;
    public VisxAdViewContainer container;
    /**
     * Set by the first UNIVERSAL adjustment, so the container is resized only once per handler.
     */
    public boolean resized = false;
    /**
     * These four fields record which listener was installed; detach uses the non-null ones to
     * decide what to remove.
     */
    public RecyclerView.OnScrollListener recyclerScrollListener;
    public View.OnScrollChangeListener viewScrollListener;
    public ViewTreeObserver.OnScrollChangedListener observerScrollListener;
    public VisxAppCompatScrollView.OnScrollChangeListener compatScrollListener;
    public enum UnderstitialType {
        STANDARD,
        MINI,
        UNIVERSAL,
    }

    public UnderstitialHandler(VisxAdViewContainer container, View element, UnderstitialType type, boolean scrollHandlingDisabled) {
        Rect rect = DisplayUtil.getViewBounds(element);
        this.initialTop = rect.top;
        this.initialBottom = rect.bottom;
        this.container = container;
        this.type = type;
        this.scrollHandlingDisabled = scrollHandlingDisabled;
    }

    /**
     * Checks the manager, registers a handler on its container and installs the listener for the
     * element's type. Each failure is logged remotely before the RuntimeException is thrown. When
     * an element-type check fails, the handler has already been stored on the container.
     */
    public static void attach(UnderstitialType type, boolean scrollHandlingDisabled, VisxAdSDKManager manager) throws RuntimeException {
        if (manager.getVisxAdViewContainer() == null || manager.viewElement == null) {
            String message = "Some required properties (context, visxAdViewContainer, viewElement or adCellLayout) have null value";
            logFailure(message, "parameterError", manager);
            throw new RuntimeException(message);
        }

        UnderstitialHandler handler = new UnderstitialHandler(manager.getVisxAdViewContainer(), manager.viewElement, type, scrollHandlingDisabled);
        manager.getVisxAdViewContainer().setUnderstitialHandler(handler);

        View element = manager.viewElement;
        if (element instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) element;
            // Only a LinearLayoutManager is accepted; any other layout manager, or none, fails
            // here.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                String message = "Unhandled LayoutManager. Layout manager need to be of type LinearLayoutManager";
                logFailure(message, "layoutManagerError", manager);
                throw new RuntimeException(message);
            }
            handler.logSuccess("initRecyclerHandler", manager);
            handler.recyclerScrollListener = new UnderstitialRecyclerScrollListener(handler);
            recyclerScrollListeners.put(handler.container.hashCode(), handler.recyclerScrollListener);
            // Every listener in the shared map, including those of other containers, is added to
            // this RecyclerView.
            for (Map.Entry<Integer, RecyclerView.OnScrollListener> entry : recyclerScrollListeners.entrySet()) {
                recyclerView.addOnScrollListener(entry.getValue());
            }
        } else if (element instanceof ScrollView) {
            handler.setupScrollHandler((ScrollView) element, manager);
        } else {
            String message = "Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these";
            logFailure(message, "viewTypeError", manager);
            throw new RuntimeException(message);
        }
    }

    /**
     * Returns quietly when the element is neither kind of scroll view or no handler is stored.
     * Otherwise it resets the container to MATCH_PARENT by WRAP_CONTENT, which also undoes the
     * height UNIVERSAL set, then removes the listener matching the path setupScrollHandler took.
     */
    public static void detach(VisxAdSDKManager manager) {
        View element = manager.viewElement;

        if (!(element instanceof ScrollView) && !(element instanceof RecyclerView)) {
            return;
        }
        if (manager.getVisxAdViewContainer() == null || manager.getVisxAdViewContainer().getUnderstitialHandler() == null) {
            return;
        }

        SizeManager.setLayoutSize(manager.getVisxAdViewContainer(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        UnderstitialHandler handler = manager.getVisxAdViewContainer().getUnderstitialHandler();

        if (manager.viewElement instanceof RecyclerView) {
            // The listener leaves the shared map too, so later attaches do not add it again.
            recyclerScrollListeners.remove(handler.container.hashCode());
            if (handler.recyclerScrollListener != null)
                ((RecyclerView) manager.viewElement).removeOnScrollListener(handler.recyclerScrollListener);
        } else if (manager.viewElement instanceof ScrollView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (handler.viewScrollListener != null) {
                    // This handler leaves the map that the forwarding listener walks; the
                    // forwarder itself is cleared once no handler is left.
                    scrollChangeListeners.remove(handler.container.hashCode());
                    if (scrollChangeListeners.isEmpty())
                        manager.viewElement.setOnScrollChangeListener(null);
                }
            } else if (manager.viewElement instanceof VisxAppCompatScrollView) {
                if (handler.compatScrollListener != null) {
                    ((VisxAppCompatScrollView) manager.viewElement).setAppCompatOnScrollChangeListener(null);
                }
            } else {
                if (handler.observerScrollListener != null) {
                    manager.viewElement.getViewTreeObserver().removeOnScrollChangedListener(handler.observerScrollListener);
                }
            }
        } else {
            String message = "Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these";
            logFailure(message, "viewTypeError", manager);
            throw new RuntimeException(message);
        }
    }

    /**
     * Picks one of three mechanisms: on API 23+ a forwarding OnScrollChangeListener driven by the
     * shared map; below that, the app-compat callback of VisxAppCompatScrollView; otherwise a
     * ViewTreeObserver scroll callback.
     */
    public final void setupScrollHandler(ScrollView scrollView, VisxAdSDKManager manager) {
        logSuccess("initScrollHandler", manager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!this.scrollHandlingDisabled) {
                viewScrollListener = (View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> onViewScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                // The forwarder set next replaces any earlier one on this ScrollView. It reads the
                // same map, so handlers registered earlier keep getting events.
                scrollChangeListeners.put(container.hashCode(), viewScrollListener);
                // a single listener on the scroll view forwards to every registered handler
                scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    for (Map.Entry<Integer, View.OnScrollChangeListener> entry : scrollChangeListeners.entrySet()) {
                        entry.getValue().onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
            }
        } else if (scrollView instanceof VisxAppCompatScrollView) {
            // Stored so detach can tell this path was used; the listener actually installed below
            // calls onFallbackScrollChange, which does the same thing.
            compatScrollListener = (View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> this.onCompatScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            ((VisxAppCompatScrollView) scrollView).setAppCompatOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> this.onFallbackScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            // ViewTreeObserver fires for scrolling anywhere in the view tree and passes no
            // offsets.
            observerScrollListener = () -> this.onViewportChanged();
            scrollView.getViewTreeObserver().addOnScrollChangedListener(observerScrollListener);
        }
    }

    /**
     * The four callbacks ignore the scroll offsets, because applyEffect measures the container's
     * current window position itself.
     */
    private void onViewScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        applyEffect(type);
    }

    private void onCompatScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        applyEffect(type);
    }

    private void onViewportChanged() {
        applyEffect(type);
    }

    private void onFallbackScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        applyEffect(type);
    }

    /**
     * The type comes in as an argument, and the callbacks pass this handler's own type. STANDARD
     * and UNIVERSAL pin the ad's top to initialTop, and UNIVERSAL also shrinks the container. MINI
     * moves the ad only while the container is partly visible.
     */
    public final void applyEffect(UnderstitialType type) {
        switch (type) {
            case STANDARD:
                adjustPosition(false);
                break;
            case MINI:
                boolean isDisplayed = container != null && container.getChildAt(0) != null;

                if (isDisplayed) {
                    View adView = container.getChildAt(0);
                    int[] location = new int[2];
                    container.getLocationInWindow(location);
                    int y = location[1];

                    Rect visibleRect = new Rect();
                    boolean visible = container.getGlobalVisibleRect(visibleRect);
                    double visibilityRatio = 0d;
                    if (visible) {
                        // The container's visible area over the full ad view area, as a
                        // percentage. For example, a 1080x300 visible rect over a 1080x600 ad
                        // gives 50.
                        double visibleArea = visibleRect.height() * visibleRect.width();
                        double totalArea = adView.getHeight() * adView.getWidth();
                        visibilityRatio = visibleArea / totalArea * 100;
                    }

                    // Example with initialTop 200, initialBottom 800 and ad height 300. When fully
                    // visible, y resets to 0. With the container at y 150, setY(50) keeps the ad's
                    // top at 200. At y 600, setY(-100) puts the ad's bottom at 800. At y 900
                    // nothing changes.
                    if (visibilityRatio >= 100) {
                        adView.setY(0);
                     } else if (y - initialTop < 0) {
                        adView.setY(-y+initialTop);
                     } else if (y <= initialBottom) {
                         adView.setY(-y+initialBottom-adView.getHeight());
                    }
                } else {
                    Log.e("UnderstitialHandler", "VisxAdViewContainer OR VisxAdView is NULL");
                }
                break;
            case UNIVERSAL:
                adjustPosition(true);
                break;
        }
    }

    /**
     * Offsets the ad against the container's window y so its top stays at initialTop. For example,
     * initialTop 200 with the container at y 500 gives setY(-300); at y 100 it gives setY(100).
     */
    public final void adjustPosition(boolean resizeToVisibleArea) {
        boolean isDisplayed = container != null && container.getChildAt(0) != null;
        if (isDisplayed) {
            int[] location = new int[2];
            container.getLocationInWindow(location);

            // The container height is set once to initialBottom - initialTop, for example 800 -
            // 200 = 600 px, before the first offset.
            if (resizeToVisibleArea && !resized) {
                resized = true;
                int visibleAreaHeight = initialBottom - initialTop;
                SizeManager.setLayoutSize(container, ViewGroup.LayoutParams.MATCH_PARENT, visibleAreaHeight);
            }
            int yPosition = location[1];

            container.getChildAt(0).setY(-yPosition+initialTop);
        } else {
            Log.e("UnderstitialHandler", "VisxAdViewContainer OR VisxAdView is NULL");
        }
    }

    /**
     * Runs detach through the manager's runOnMainThread, because it changes view layout and
     * listeners.
     */
    public static void registerCleanup(VisxAdSDKManager manager) {
        manager.runOnMainThread(() -> {
            detach(manager);
        });
    }

    /**
     * Sent as remote logging at DEBUG level, with the handler's type in the message and the
     * calling step as the category.
     */
    public final void logSuccess(String functionName, VisxAdSDKManager manager) {
        VISXLog.log(LogType.REMOTE_LOGGING, "UnderstitialHandler", "UnderstitialEffectSuccess" + " Type: "+type, VisxLogLevel.DEBUG, functionName, manager);
    }

    /**
     * Static, so attach can report before a handler exists; logged at NOTICE level with the given
     * event category.
     */
    public static void logFailure(String error, String eventCategory, VisxAdSDKManager manager) {
        VISXLog.log(LogType.REMOTE_LOGGING, "UnderstitialHandler", "UnderstitialEffectFailed" + " : " + (error), VisxLogLevel.NOTICE, eventCategory, manager);
    }
}
