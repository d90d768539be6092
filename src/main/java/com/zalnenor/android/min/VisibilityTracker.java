/*
 * Measures what percent of a view's area is on screen and reports it through the sink only when
 * the value changes. startTracking registers for pre-draw callbacks and measures at once, each
 * pre-draw measures again, and stopTracking unregisters and reports 0.
 */
package com.zalnenor.android.min;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Follows how much of a view is on screen, in percent of its area, and reports each change.
 */
public class VisibilityTracker implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final EventSink<Float> onVisibleAreaChanged;
    public float percentVisible;
    private final Rect rect = new Rect();

    public VisibilityTracker(final View view, final EventSink<Float> onVisibleAreaChanged) {
        this.view = view;
        this.onVisibleAreaChanged = onVisibleAreaChanged;
    }

    public void startTracking() {
        view.getViewTreeObserver().addOnPreDrawListener(this);
        updateVisibility();
    }

    public void stopTracking() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        update(0f);
    }

    public void updateVisibility() {
        // The long product keeps large sizes from overflowing int; a 200x100 view whose visible
        // rect is 200x50 gives 100*200*50/20000 = 50 percent. A zero-sized, hidden or off-screen
        // view counts as 0.
        final long area = (long) view.getWidth() * view.getHeight();
        update(area > 0 && view.isShown() && view.getGlobalVisibleRect(rect)
                ? 100f * rect.width() * rect.height() / area : 0f);
    }

    private void update(final float percent) {
        // Equal values are dropped, so repeated pre-draws without change send nothing.
        if (percent != percentVisible) {
            percentVisible = percent;
            onVisibleAreaChanged.send(percent);
        }
    }

    @Override
    public boolean onPreDraw() {
        updateVisibility();
        return true;
    }
}
