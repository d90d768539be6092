/*
 * Checks how TimeUtils parses VAST times into milliseconds: clock times need two-digit fields and
 * may carry milliseconds, and percentages are taken of a positive duration.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The VAST time rules that skip offsets and progress trackers rest on. */
public class TimeUtilsTest {
    @Test
    public void parsesClockTimesWithAndWithoutMillis() throws Exception {
        // 1 h 2 min 3 s is 3600000 + 120000 + 3000 = 3723000 ms, and .004 adds 4 ms.
        assertEquals(3_723_000L, TimeUtils.parseTime("01:02:03"));
        assertEquals(3_723_004L, TimeUtils.parseTime("01:02:03.004"));
        assertThrows(VastFormatException.class, () -> TimeUtils.parseTime("1:2:3"));
    }

    @Test
    public void percentagesNeedAPositiveDuration() throws Exception {
        // 25% of 20000 ms is 5000 ms; with a duration of 0 there is nothing to take a share of.
        assertEquals(5_000L, TimeUtils.parseTimeOrPercent("25%", 20_000L));
        assertThrows(VastFormatException.class, () -> TimeUtils.parseTimeOrPercent("25%", 0L));
        assertThrows(VastFormatException.class, () -> TimeUtils.parseTimeOrPercent("soon", 20_000L));
    }
}
