/*
 * Formats an integer as an English ordinal, e.g. 1 → 1st, 12 → 12th, 23 → 23rd.
 */
package com.galtaro.reachsfa.screen.mapper;

public class OrdinalFormatter {

    public static String toOrdinal(int i) {
        int v = i % 10;
        int k = i % 100;
        return v == 1 && k != 11 ? i + "st" : v == 2 && k != 12 ? i + "nd" : v == 3 && k != 13 ? i + "rd" : i + "th";
    }
}
