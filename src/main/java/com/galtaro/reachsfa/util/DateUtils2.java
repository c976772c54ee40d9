package com.galtaro.reachsfa.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A simple class for date formatting utilities
 */
public class DateUtils2 {

    /**
     * Formats a date to the string for a day
     */
    public static String formatDay(Date date) {
        // A new formatter per call shares no SimpleDateFormat state; the day is taken in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Compare date (as millis) with current, if the day is today or later
     */
    public static boolean isTodayOrLater(long ddTime) {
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

}
