package com.galtaro.reachsfa.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks whether the application holds the required permissions.
 */
public class AppPermissionChecker implements PermissionState {

    private final Context context;

    public AppPermissionChecker(Context context) {
        this.context = context;
    }

    // Defines if a permission is granted by user or not
    private boolean isPermissionGranted(String permission) {
        // Uses the support library check, so it also works on platform versions without runtime
        // permissions.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasAllPermissions() {
        // Fine and coarse location are both checked, as the location group requests both.
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                isPermissionGranted(Manifest.permission.WRITE_CALENDAR) &&
                isPermissionGranted(Manifest.permission.READ_CALENDAR) &&
                isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
