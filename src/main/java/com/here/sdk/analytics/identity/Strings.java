/*
 * Normalizes null strings: nullToEmpty yields "", and toOptionalString wraps null as an
 * OptionalString flagged false with an empty value.
 */
package com.here.sdk.analytics.identity;

import com.here.sdk.analytics.internal.OptionalString;

public final class Strings {
    public static String nullToEmpty(String test) {
        return test == null ? "" : test;
    }

    public static OptionalString toOptionalString(String s) {
        return s == null ? new OptionalString(false, "") : new OptionalString(true, s);
    }
}
