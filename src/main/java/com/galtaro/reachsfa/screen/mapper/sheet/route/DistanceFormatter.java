/*
 * Formats meters, giving whole meters below 1000 and kilometers with two decimals otherwise in the
 * default locale; for example, 999 gives "999 m" and 1500 gives "1.50 km".
 */
package com.galtaro.reachsfa.screen.mapper.sheet.route;

import java.util.Locale;

public class DistanceFormatter {
    public static String formatDistance(int distance) {
        return distance < 1000 ?
                String.format(Locale.getDefault(), "%d m", distance)
                : String.format(Locale.getDefault(), "%1.2f km", distance / 1000f);
    }
}
