/*
 * Turns the time between two dates into short text such as "1h 30m", and into "Starting in" or
 * "Started ... ago" wording. The shared formatter prints years, weeks, days, hours and minutes
 * with letter suffixes, with months and minutes both ending in "m". Fields that are zero are left
 * out, except that a zero period prints as "0m", and seconds are never shown, so 90 seconds prints
 * as "1m".
 */
package com.galtaro.reachsfa.screen.timeline;

import java.util.Date;
import java.util.Locale;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimelineFormatter {
    private static final PeriodFormatter formatter = new PeriodFormatterBuilder()
            .appendYears()
            .appendSuffix("y", "y")
            .appendSeparator(" ")
            .appendMonths()
            .appendSuffix("m", "m")
            .appendSeparator(" ")
            .appendWeeks()
            .appendSuffix("w", "w")
            .appendSeparator(" ")
            .appendDays()
            .appendSuffix("d", "d")
            .appendSeparator(" ")
            .appendHours()
            .appendSuffix("h", "h")
            .appendSeparator(" ")
            .printZeroRarelyLast()
            .appendMinutes()
            .appendSuffix("m", "m")
            .toFormatter();

    /**
     * Positive fields when the date lies ahead of now, negative ones when it has passed.
     */
    public static Period timeUntil(Date otherDate) {
        return new Period(new Date().getTime(), otherDate.getTime());
    }

    private static Period periodBetween(Date start, Date end) {
        return new Period(start.getTime(), end.getTime());
    }

    public static String formatPeriodBetween(Date start, Date end) {
        return formatPeriod(periodBetween(start, end));
    }

    private static String formatPeriod(Period period) {
        return period.toString(formatter);
    }

    /**
     * The wording follows whether the start is ahead (the fields of a period share its sign), and
     * minus signs are stripped from the text.
     */
    public static String formatRelativeStart(Period period) {
        boolean ahead = false;
        for (int value : period.getValues()) {
            // Any positive field counts as ahead; a period of all zeros reads "Started 0m ago",
            // and one of minus 5 minutes reads "Started 5m ago".
            ahead |= value > 0;
        }
        return ahead ?
                String.format(Locale.getDefault(), "Starting in %s", period.toString(formatter).replace("-", "")) :
                String.format(Locale.getDefault(), "Started %s ago", period.toString(formatter).replace("-", ""));
    }
}
