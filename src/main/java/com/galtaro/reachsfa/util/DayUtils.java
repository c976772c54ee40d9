package com.galtaro.reachsfa.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A simple class for date formatting utilities
 */
public class DayUtils {

    /**
     * Formats a date to the string for a day
     */
    public static String normalize(Date date) {
        // A new formatter per call shares no SimpleDateFormat state; the day is taken in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Compare date (as millis) with current, if the day is today or later
     */
    public static boolean isUpcoming(long ddTime) {
        // Days are read in the default time zone. Year is compared first, so day 2 of next year is
        // later than day 360 of this year.
        Calendar calendar = new GregorianCalendar();

        // extract day of year from due date
        calendar.setTime(new Date(ddTime));
        int due_day = calendar.get(Calendar.DAY_OF_YEAR);
        int due_year = calendar.get(Calendar.YEAR);

        // extract day of year from current time
        calendar.setTime(new Date());
        int ct_day = calendar.get(Calendar.DAY_OF_YEAR);
        int ct_year = calendar.get(Calendar.YEAR);

        // now compare
        return due_year > ct_year
                || (due_year == ct_year && due_day >= ct_day);
    }

    /**
     * Scan two dates, to see if they are on the same day
     */
    public static boolean isSameDay(Date dateA, Date dateB) {
        return isSameDayMillis(dateA.getTime(), dateB.getTime());
    }

    /**
     * Check two UTC millis dates to see if they are on the same day.
     */
    public static boolean isSameDayMillis(long timeA, long timeB) {
        // Both instants are split into days in the default time zone, so the same pair can give
        // different results on devices in different zones.
        Calendar calendar = new GregorianCalendar();

        // extract day of year from the first date
        calendar.setTime(new Date(timeA));
        int task_day = calendar.get(Calendar.DAY_OF_YEAR);
        int task_year = calendar.get(Calendar.YEAR);

        // extract day of year from the second date
        calendar.setTime(new Date(timeB));
        int ct_day = calendar.get(Calendar.DAY_OF_YEAR);
        int ct_year = calendar.get(Calendar.YEAR);

        // now compare
        return task_year == ct_year && task_day == ct_day;
    }

    /**
     * Check a UTC millis date to see if it is on the current day.
     */
    public static boolean isToday(long time) {
        return isSameDayMillis(time, System.currentTimeMillis());
    }

    /**
     * Millis of the start (midnight) of the date's day, in the default time zone.
     */
    public static long startOfDayMillis(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
