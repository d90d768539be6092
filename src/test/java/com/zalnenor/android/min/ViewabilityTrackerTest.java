/*
 * Feeds a ViewabilityTracker positions on a 10 s playback clock, marking each one as in or out of
 * view. Checks the single report it makes under continuous counting, under cumulative counting,
 * and after an early stop.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Viewability: the visible time on the playback clock, counted cumulatively or continuously. */
public class ViewabilityTrackerTest {
    private final SizeHolder progress = new SizeHolder();
    private final List<String> heard = new ArrayList<>();
    private float visibleArea;

    private ViewabilityTracker track(boolean cumulative) {
        // Each report is recorded as position:viewable, using the clock value at the moment it
        // fired.
        return new ViewabilityTracker(50f, 800, cumulative, () -> visibleArea, viewable -> heard.add(progress.get().width + ":" + viewable), progress);
    }

    private void play(int... positions) {
        for (int position : positions) {
            // a negative position: the ad is out of view at that position
            visibleArea = position < 0 ? 10f : 80f;
            progress.setSize(new SizeHolder.Size(Math.abs(position), 10_000));
        }
    }

    @Test
    public void viewableOnceTheVisibleTimeReachesTheDuration() {
        track(false);
        // The lapse at 600 restarts the count from 700, and 1700 is the first position 800 past
        // that; 2500 brings no second report.
        play(0, 400, -600, 700, 1200, 1700, 2500);
        assertEquals(List.of("1700:true"), heard);
    }

    @Test
    public void cumulativeKeepsTheTimeBeforeALapse() {
        track(true);
        // 400 ms before the lapse plus 500 ms from 700 to 1200 come to 900 by 1200, which is
        // enough.
        play(0, 400, -600, 700, 1200);
        assertEquals(List.of("1200:true"), heard);
    }

    @Test
    public void notViewableWhenStoppedBefore() {
        ViewabilityTracker tracker = track(false);
        play(0, 400);
        // Stopping reports false at the last position, 400, and later progress is ignored.
        tracker.stop();
        play(1500);
        assertEquals(List.of("400:false"), heard);
    }
}
