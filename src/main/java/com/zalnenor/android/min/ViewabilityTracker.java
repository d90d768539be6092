/*
 * Counts how much playback progress passes while a sampled value stays at or above a threshold,
 * and reports once to the completion listener. It reports true when the count reaches the duration
 * limit, or false when stopped first. It subscribes to the progress source on construction and
 * unsubscribes in stop. In continuous mode the count carries across gaps; otherwise any update
 * below the threshold resets it to zero.
 */
package com.zalnenor.android.min;

public class ViewabilityTracker {

    public final float threshold;
    
    public final int durationLimit;
    
    public final boolean continuous;
    
    public final ValueProvider<Float> volumeSource;
    
    public final EventSink<Boolean> completionListener;

    public final ObservableProperty<SizeHolder.Size> progressSource;

    public final EventSink<SizeHolder.Size> progressCallback;

    public ViewState state;

    /**
     * Set after the single completion report, which turns later progress updates into no-ops and
     * makes stop report nothing.
     */
    public boolean finished;

    public ViewabilityTracker(
            float threshold,
            int durationMs,
            boolean continuous,
            ValueProvider<Float> volumeSource,
            EventSink<Boolean> completionListener,
            ObservableProperty<SizeHolder.Size> progressSource
    ) {
        this.finished = false;
        this.threshold = threshold;
        this.durationLimit = durationMs;
        this.continuous = continuous;
        this.volumeSource = Optionals.requireNonNull(volumeSource);
        this.completionListener = Optionals.requireNonNull(completionListener);
        this.progressSource = progressSource;
        this.progressCallback = this::onProgress;
        // Subscribed in the constructor, so progressSource must be non-null.
        progressSource.addListener(this.progressCallback);
    }

    public void reset() {
        ViewState vs = this.state;
        if (vs != null) {
            // Marks the state not visible at its current position, so the next qualifying update
            // starts counting from there instead of adding the gap.
            this.state = new ViewState(
                    false, vs.position, continuous ? vs.accumulated : 0
            );
        }
    }

    public final void onProgress(SizeHolder.Size progress) {
        if (finished) {
            return;
        }

        // Sampled on every update rather than observed.
        boolean visible = volumeSource.get() >= threshold;
        int position = progress.width;

        ViewState prev = this.state;
        ViewState curr = prev;
        int accumulated;
        // The first update only records a starting point with nothing accumulated.
        if (prev == null) {
            curr = new ViewState(visible, position, 0);
        } else if (visible) {
            // A repeated or backward position while above the threshold leaves the state
            // unchanged.
            if (position > prev.position) {
                if (prev.visible) {
                    // With threshold 0.5 and limit 2000, values of 0.6 at positions 0, 1000 and
                    // 2500 give counts of 0, 1000 and 2500, and the last update completes.
                    accumulated = prev.accumulated + (position - prev.position);
                } else {
                    // Coming back above the threshold adds nothing for the gap; counting resumes
                    // from this position.
                    accumulated = continuous ? prev.accumulated : 0;
                }
                curr = new ViewState(true, position, accumulated);
            }
        } else {
            accumulated = continuous ? prev.accumulated : 0;
            curr = new ViewState(false, position, accumulated);
        }

        this.state = curr;

        // A limit of zero completes on the first update.
        if (this.state.accumulated >= durationLimit) {
            completionListener.send(true);
            this.finished = true;
        }
    }

    public void stop() {
        progressSource.removeListener(progressCallback);
        if (!finished) {
            completionListener.send(false);
            finished = true;
        }
    }

    public static class ViewState {

        public final boolean visible;

        public final int position;

        public final int accumulated;


        public ViewState(boolean visible, int position, int accumulated) {
            this.visible = visible;
            this.position = position;
            this.accumulated = accumulated;
        }

    }

}
