package com.zalrezo.nndj.tools.common;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The times of the news and stranger lists. TimeUtils is instrumented so that its System.currentTimeMillis reads
 * Robolectric's clock, which the test sets (a sandbox of its own: the list tests' in-process server is not shared).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalrezo.nndj.tools.common.TimeUtils")
public class TimeUtilsTest {

    @Test
    public void lastEveningsMessageShowsAsYesterdayAfterMidnightChinaTime() {
        SystemClock.setCurrentTimeMillis(20L * TimeUtils.HOUR); // 1970-01-02 04:00 China time
        assertEquals("昨天", TimeUtils.getFriendlyTimeSpanByNow(14L * TimeUtils.HOUR)); // 1970-01-01 22:00
    }
}
