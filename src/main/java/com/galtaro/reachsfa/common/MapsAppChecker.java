/*
 * Reports whether the Google Maps app package is installed, by asking the PackageManager for its
 * info and treating NameNotFoundException as absent.
 */
package com.galtaro.reachsfa.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class MapsAppChecker {

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
