package com.galtaro.reachsfa.util;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Utility class for formatting phone numbers
 */

public class PhoneFormatter {

    /**
     * Simply removes all non-alphanumeric characters from a phone number.
     * Also will convert all the letters in a phone number to numbers using
     * a dial pad map (e.g. "ABC" will be 222)
     *
     * This allows phone numbers such as:  +1 800 SUPER BOWL
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return "";

        // Create the result builder for digits
        final StringBuilder ret = new StringBuilder();

        // Iterate through all the digits on the number, discarding nondigits
        final int len = phoneNumber.length();
        for (int i = 0; i < len; i += 1) {
            final char c = phoneNumber.charAt(i);

            // Check if it is a digit first
            final int digit = Character.digit(c, 10);
            // Character.digit also accepts non-ASCII decimal digits, which are appended as their
            // ASCII value.
            if (digit != -1) {
                ret.append(digit);
                continue;
            }

            // The only allowable case a plus sign is the first character
            if (ret.length() == 0 && c == '+') {
                // A plus is kept only before any digit; later plus signs are dropped like other
                // symbols.
                ret.append(c);
                continue;
            }

            // Finally if it is not a digit, we must do a character conversion and retry
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                // Restarts on the whole converted number, which has no letters left, so this
                // recurses once. Example: "+1 800 ABC" gives "+1800222".
                return normalizePhoneNumber(PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumber));
            }
        }
        return ret.toString();
    }

    /**
     * Ensures all phone numbers get a plus (+) prefix
     */
    public static String ensurePlusPrefix(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        } else if (!phoneNumber.contains("+")) {
            // A plus anywhere counts, not only at the start; an empty string becomes "+".
            return "+" + phoneNumber;
        } else {
            return phoneNumber;
        }
    }

    /**
     * The number as shown and dialled: with a plus (+) prefix
     */
    public static String format(String phoneNumber) {
        return ensurePlusPrefix(phoneNumber);
    }

    /**
     * The number for a dial intent: with a plus (+) prefix
     */
    public static String formatForDialing(String phoneNumber) {
        return ensurePlusPrefix(phoneNumber);
    }

    /**
     * Digits only, as normalizePhoneNumber
     */
    public static String normalize(String phoneNumber) {
        return normalizePhoneNumber(phoneNumber);
    }


}
