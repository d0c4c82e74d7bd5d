/*
 * Checks DateTimeUtils' duration format, its relative time text, and the day-change helpers that
 * keep a tag's last day in preferences under tag_year and tag_date.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatDurationPadsAndClamps() {
        // Negative input clamps to 00:00, hours appear only from 3600 seconds on, and 100 hours
        // clamps to 99:59:59. For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("00:00", DateTimeUtils.formatDuration(0));
        assertEquals("00:00", DateTimeUtils.formatDuration(-5));
        assertEquals("02:05", DateTimeUtils.formatDuration(125));
        assertEquals("59:59", DateTimeUtils.formatDuration(3599));
        assertEquals("01:00:00", DateTimeUtils.formatDuration(3600));
        assertEquals("01:02:05", DateTimeUtils.formatDuration(3725));
        assertEquals("99:59:59", DateTimeUtils.formatDuration(100 * 3600));
    }

    @Test
    public void timeAgoStepsThroughUnits() {
        // A fixed now keeps results off the real clock. 59 seconds is still "just now", 45 days is
        // 1 month, 720 days is 2 years, and a time in the future also reads "just now".
        long now = 1_000_000_000_000L;
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("just now", DateTimeUtils.timeAgo(context, now, now - 59_000));
        assertEquals("5 minutes ago", DateTimeUtils.timeAgo(context, now, now - 5 * minute));
        assertEquals("23 hours ago", DateTimeUtils.timeAgo(context, now, now - 23 * hour));
        assertEquals("29 days ago", DateTimeUtils.timeAgo(context, now, now - 29 * day));
        assertEquals("1 months ago", DateTimeUtils.timeAgo(context, now, now - 45 * day));
        assertEquals("2 years ago", DateTimeUtils.timeAgo(context, now, now - 720 * day));
        assertEquals("just now", DateTimeUtils.timeAgo(context, now, now + hour));
    }

    @Test
    public void isNewDayAndMarkDailyOnceFollowTheSavedDay() {
        // On an unseen tag, isNewDay stores today and returns false, and it returns true only once
        // after the stored day is moved back. markDailyOnce is the reverse: false when it marks a
        // new day, true when today was already marked.
        assertFalse(DateTimeUtils.isNewDay(context, "a"));
        assertFalse(DateTimeUtils.isNewDay(context, "a"));
        saveYesterday("a");
        assertTrue(DateTimeUtils.isNewDay(context, "a"));
        assertFalse(DateTimeUtils.isNewDay(context, "a"));

        assertFalse(DateTimeUtils.markDailyOnce(context, "b"));
        assertTrue(DateTimeUtils.markDailyOnce(context, "b"));
        saveYesterday("b");
        assertFalse(DateTimeUtils.markDailyOnce(context, "b"));
        assertTrue(DateTimeUtils.markDailyOnce(context, "b"));
    }

    private void saveYesterday(String tag) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        SharedPrefUtil.saveInt(context, tag + "_year", yesterday.get(Calendar.YEAR));
        SharedPrefUtil.saveInt(context, tag + "_date", yesterday.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void nextSlotTimeMovesThroughTheDay() {
        // An argument of 0 gives 1500 minutes, 25 hours, which is past the day's 1440. With 4, the
        // saved start of the next section minus 240 minutes (4 hours) gives the current section.
        // The slot must fall inside that section, unless the section starts at 23:00 or later, in
        // which case 25 hours is expected again.
        assertEquals(25 * 60, DateTimeUtils.nextSlotTime(context, 0, true, "t"));
        int slot = DateTimeUtils.nextSlotTime(context, 4, true, "t");
        int nextStart = SharedPrefUtil.getInt(context, "tsection_start_time", -1);
        int section = nextStart - 240;
        assertTrue(section >= 420 && nextStart >= DateTimeUtils.currentMinuteOfDay());
        assertTrue(section >= 23 * 60 ? slot == 25 * 60 : slot >= section && slot < nextStart);
    }
}
