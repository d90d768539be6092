package com.zalnenor.android.min;

import java.util.Objects;

/**
 * Keeps track of the most visible ad view on screen.
 */
public class MainViewTracker {
    /**
     * Lazily created singleton. Creation is not synchronized.
     */
    public static MainViewTracker instance;
    /**
     * The comparator reverses the natural order, so the view with the largest visible-area
     * percentage comes first.
     */
    public final SortedObservableSet<NativeVideoView, Float> visibleAreaSorted = new SortedObservableSet<>(
        NativeVideoView::getVisibleAreaPercentage,
        (a, b) -> b.compareTo(a)
    );

    /**
     * Returns the current main view; or null if there is no such view at the moment.
     *
     * @return the main view
     */
    public NativeVideoView getMainView() {
        return visibleAreaSorted.observable.get();
    }

    public MainViewTracker() {
        visibleAreaSorted.addListener(view -> {
            // The result of this call is discarded.
            Objects.toString(view == null ? "null" : view.getTag());

            // No callback fires when no view is visible.
            if (view != null) {
                view.onBecomeMainView();
            }
        });
    }

    public static MainViewTracker getInstance() {
        if (instance == null) {
            instance = new MainViewTracker();
        }
        return instance;
    }
}
