package com.galtaro.reachsfa.util;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Colleague;

import java.util.Locale;

/**
 * A simple class for joining arrays into formatted strings
 */
public class Joiner {

    /**
     * Describe colleagues of an activity into a single string.
     */
    public static String describeColleagues(Colleague[] colleagues) {
        // Expects a non-null array. Three colleagues give "by <first> + 2 others"; two give "+ 1
        // other".
        if (colleagues.length == 0) {
            return "";
        } else if (colleagues.length > 2) {
            return String.format(Locale.getDefault(), "by %s + %d others",
                    colleagues[0].getDisplayName(),
                    colleagues.length - 1);
        } else if (colleagues.length > 1) {
            return String.format(Locale.getDefault(), "by %s + 1 other",
                    colleagues[0].getDisplayName());
        }
        return String.format(Locale.getDefault(), "by %s", colleagues[0].getDisplayName());
    }

    /**
     * Joins colleagues to a single string
     */
    public static String describeColleaguesJoined(boolean byPrefix, Colleague[] colleagues) {
        // Each element is rendered with its toString(); an empty array with byPrefix gives "by ".
        return byPrefix
                ? String.format(Locale.getDefault(), "by %s", TextUtils.join(", ", colleagues))
                : TextUtils.join(", ", colleagues);
    }

    /**
     * Describes colleagues into a single string, as describeColleagues
     */
    public static String join(Colleague[] colleagues) {
        return describeColleagues(colleagues);
    }

    /**
     * Joins colleagues to a single string, as describeColleaguesJoined
     */
    public static String join(boolean byPrefix, Colleague[] colleagues) {
        return describeColleaguesJoined(byPrefix, colleagues);
    }

}
