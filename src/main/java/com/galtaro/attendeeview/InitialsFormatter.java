/*
 * Turns a full name into at most two upper-case initials, taken from its first and last
 * space-separated words, using the default locale.
 */
package com.galtaro.attendeeview;

import java.util.Locale;

public class InitialsFormatter {

    public static String initialsOf(String value) {
        String firstName = null;
        String lastName = null;

        // An all-space input trims to "", which splits to one empty word and gives "". Double
        // spaces give empty middle words, but the first and last words are never empty after trim.
        String[] names = value.trim().split(" ");
        if (names.length >= 2) {
            firstName = names[0];
            lastName = names[names.length - 1];
        } else if (names.length >= 1) {
            firstName = names[0];
        }

        StringBuilder initials = new StringBuilder();
        if (firstName != null && firstName.length() > 0) {
            initials.append(firstName.toUpperCase(Locale.getDefault()).charAt(0));
        }

        if (lastName != null && lastName.length() > 0) {
            initials.append(lastName.toUpperCase(Locale.getDefault()).charAt(0));
        }

        return initials.toString();
    }
}
