package com.galtaro.reachsfa.permission;

import android.Manifest;

/**
 * A group of permissions that are requested together under one request code
 */
public class PermissionGroup {
    // A dedicated type for permissions that is related with location
    public static final PermissionGroup location =
            new PermissionGroup(2, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
    // A dedicated type for permissions that is related with calendar
    public static final PermissionGroup calendar = new PermissionGroup(0,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    // A dedicated type for permissions that is related with storage
    public static final PermissionGroup storage =
            new PermissionGroup(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // A dedicated type for permissions that is related with camera
    public static final PermissionGroup camera =
            new PermissionGroup(3, Manifest.permission.CAMERA);
    // The corresponding request code id
    private final int requestCode;
    /**
     * The same array is handed to callers and to the host, so changing it changes the group for
     * every later request.
     */
    private final String[] permissions;

    /**
     * Creates a group for permissions
     *
     * @param code  The request code of the permission group
     * @param perms The permissions of the group
     */
    private PermissionGroup(int code, String... perms) {
        // Request codes must stay distinct across groups, or results from two groups could not be
        // told apart.
        requestCode = code;
        permissions = perms;
    }

    // Fetches the request code
    public int getRequestCode() {
        return requestCode;
    }

    // Fetches the permissions
    public String[] getPermissions() {
        return permissions;
    }
}
