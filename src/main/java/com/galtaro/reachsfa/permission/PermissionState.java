package com.galtaro.reachsfa.permission;

/**
 * Tells the permission state of the application.
 */
public interface PermissionState {
    // Defines if application has all required permissions
    boolean hasAllPermissions();
}
