/*
 * Time helpers for named timers, duration and relative-age text, once-per-day checks and picking a
 * daily time slot. Per-day state lives in SharedPrefUtil under keys built from a caller tag.
 * isNewDay and markDailyOnce both use tag+"_year" and tag+"_date" through saveToday, so one tag
 * used with both shares state. nextSlotTime keeps its own tag+"section_start_time" key.
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DateTimeUtils {
    public static long lastCheckTime;

    /**
     * Start times by tag; markStart overwrites an earlier start for the same tag and stopTimer
     * removes the entry, so a second stop returns -1.
     */
    private static HashMap<String, Long> timerStarts = new HashMap<>();

    public static void markStart(String tag){
        timerStarts.put(tag, System.currentTimeMillis());
    }

    public static long stopTimer(String tag){
        long now = System.currentTimeMillis();
        if (!timerStarts.containsKey(tag)) return -1;
        long start = timerStarts.get(tag);
        timerStarts.remove(tag);

        return now - start;
    }

    /**
     * Takes seconds: 125 gives "02:05"; 3725 gives 62 minutes, so hours 1, minutes 2, seconds
     * 3725-3600-120=5 and "01:02:05"; 100 hours or more is capped at "99:59:59".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) return "00:00";
        String text = "";
        int minutes = duration / 60;
        if (minutes < 60) {
            int seconds = duration % 60;
            text = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            int hours = minutes / 60;
            if (hours > 99) {
                return "99:59:59";
            }
            minutes = minutes % 60;
            int seconds = duration - hours * 3600 - minutes * 60;
            text = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }

        return text;
    }

    private static String padTwoDigits(int number) {
        return (number >=0 && number < 10) ? "0" + Integer.toString(number) : ""+number;
    }

    /**
     * Buckets the difference by whole units, with a month as 30 days and a year as 12 such months:
     * 90 minutes gives 1 plus the hours text, and 365 days gives 12 months, so the year text. A
     * timestamp later than currentTime yields negative values that match no range and fall through
     * to the "just" text.
     */
    public static String timeAgo(Context context, long currentTime, long timeInMilliseconds) {
        long seconds = (currentTime - timeInMilliseconds) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long months = days / 30;
        long year = months / 12;

        if (seconds >= 0 && seconds <= 59) {
            return context.getResources().getString(R.string.common_msg_just);
        } else if (minutes >= 1 && minutes <= 59) {
            return minutes + context.getResources().getString(R.string.common_msg_minutes);
        } else if (hours >= 1 && hours <= 23) {
            return hours + context.getResources().getString(R.string.common_msg_hours);
        } else if (days >= 1 && days <= 29) {
            return days + context.getResources().getString(R.string.common_msg_days);
        } else if (months >= 1 && months < 12) {
            return months + context.getResources().getString(R.string.common_msg_months);
        } else if (year > 0) {
            return year + context.getResources().getString(R.string.common_msg_years);
        } else {
            return context.getResources().getString(R.string.common_msg_just);
        }
    }

    /**
     * Stores today before comparing, so the first call ever returns false, the first call on a
     * later day returns true, and further calls that day return false.
     */
    public static boolean isNewDay(Context context, String tag) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        int oldYear = SharedPrefUtil.getInt(context, tag + "_year", -1);
        int oldDay = SharedPrefUtil.getInt(context, tag + "_date", -1);
        saveToday(context, tag);

        if (oldYear == -1 || oldDay == -1)
            return false;
        if (oldYear < year)
            return true;
        if (oldDay < day)
            return true;
        return false;
    }

    private static void saveToday(Context context, String tag) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        SharedPrefUtil.saveInt(context, tag + "_year", year);
        SharedPrefUtil.saveInt(context, tag + "_date", day);
    }

    public static int currentMinuteOfDay() {
        Calendar today = Calendar.getInstance();
        int minutes = currentHour() * 60;
        minutes += today.get(Calendar.MINUTE);

        return minutes;
    }

    /**
     * Returns "" for 0 so dayOfWeek uses the current time; otherwise returns today shifted by days
     * as yyyy-MM-dd, with Calendar carrying overflow into the month and year.
     */
    private static String dateOffset(int days){
        if (days == 0)
            return  "";
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.set(Calendar.DATE, c.get(Calendar.DATE) + days);
        Date date = null;
        try {
            date = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(date);
    }

    /**
     * Returns true only when the stored date is today; otherwise it records today and returns
     * false, so the first call each day gives false and later calls that day give true.
     */
    public static boolean markDailyOnce(Context context, String tag) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        int oldYear = SharedPrefUtil.getInt(context, tag + "_year", -1);
        int oldDay = SharedPrefUtil.getInt(context, tag + "_date", -1);

        if (oldYear == -1 || oldDay == -1) {
            saveToday(context, tag);
            return false;
        }
        if (oldYear == year) {
            if (day == oldDay)
                return true;
            else
                saveToday(context, tag);
        } else {
            saveToday(context, tag);
        }

        return false;
    }

    public static int currentHour() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.HOUR_OF_DAY);
    }

    //7:00 -- 23:00
    public static int nextSlotTime(Context context,
                                   int requests, boolean dayStart, String tag) {
        // Minutes after midnight: 420 is 7:00 and the 960-minute window ends at 1380, 23:00; 25*60
        // = 1500 is the no-slot value, later than any minute of a day.
        int startTime = 420;
        int durationMinutes = 960;
        if (dayStart)
            SharedPrefUtil.saveInt(context, tag + "section_start_time", startTime);
        startTime = SharedPrefUtil.getInt(context, tag + "section_start_time", 420);

        if (requests == 0) return 25 * 60;
        // Splits the window evenly among the requests; more than 960 requests would give 0, so the
        // section is held at 1 minute.
        int sectionTime = durationMinutes / requests;
        if (sectionTime < 1)
            sectionTime = 1;

        //find next free slot
        int nextSlot = findFreeSlot(startTime, sectionTime);
        // Stores the end of the chosen section so the next call searches from there rather than
        // from 7:00.
        int nextStart = nextSlot + sectionTime;

        SharedPrefUtil.saveInt(context, tag + "section_start_time", nextStart);
        // With 4 requests at 12:00 and a stored start of 420, sections are 240 minutes.
        // findFreeSlot moves 420 to 660 because 660 < 720, then stops since 900 is not below 720.
        // 900 is stored, and a random offset of 0-239 gives a result from 660 to 899.
        if (nextSlot < 23 * 60) {
            Random random = new Random();
            int offset = random.nextInt(sectionTime);
            nextSlot += offset;
            return nextSlot;
        }

        return 25 * 60;
    }

    /**
     * Recursively skips whole sections that end before the current minute and returns the start of
     * the first one that does not.
     */
    private static int findFreeSlot(int startTime, int sectionTime) {
        int nextEnd = startTime + sectionTime;
        if (nextEnd < currentMinuteOfDay()) {
            return findFreeSlot(nextEnd, sectionTime);
        }

        return startTime;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, SUNDAY (1) to SATURDAY (7), for today shifted by offsetDays;
     * if parsing fails the calendar keeps the current time.
     */
    public static int dayOfWeek(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        String dateOffset = dateOffset(offsetDays);
        Date date = null;
        if (dateOffset.equals(""))
            date = new Date(System.currentTimeMillis());
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = sdf.parse(dateOffset);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date != null) {
            calendar.setTime(date);
        }

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps a Calendar day constant to its string resource; any other value returns null.
     */
    public static String weekdayName(Context context, int dayOfWeek){
        String weekDay = null;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekDay = context.getString(R.string.sun);
                break;
            case Calendar.MONDAY:
                weekDay = context.getString(R.string.mon);
                break;
            case Calendar.TUESDAY:
                weekDay = context.getString(R.string.tue);
                break;
            case Calendar.WEDNESDAY:
                weekDay = context.getString(R.string.wed);
                break;
            case Calendar.THURSDAY:
                weekDay = context.getString(R.string.thu);
                break;
            case Calendar.FRIDAY:
                weekDay = context.getString(R.string.fri);
                break;
            case Calendar.SATURDAY:
                weekDay = context.getString(R.string.sat);
                break;
        }

        return weekDay;
    }
}
