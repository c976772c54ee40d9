/*
 * Implements PermissionHost by passing each check and request straight to the support-library
 * compat helpers with the wrapped Activity. The grant results of a request come back through the
 * Activity's own permission-result callback, not through this class.
 */
package com.galtaro.reachsfa.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission host backed by an {@code Activity}.
 */
public class ActivityPermissionHost implements PermissionHost {

    private final Activity activity;

    public ActivityPermissionHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isGranted(String permission) {
        // Any state other than PERMISSION_GRANTED yields false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

}
