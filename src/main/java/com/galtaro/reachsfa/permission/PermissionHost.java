package com.galtaro.reachsfa.permission;

/**
 * The Java interface that should be implemented by the host of the permission presenter.
 */
public interface PermissionHost {
    
    /**
     * The request code comes back unchanged with the result, so the presenter can tell which group
     * answered.
     */
    void requestPermissions(String[] permissions, int requestCode);

    boolean isGranted(String permission);

    boolean shouldShowRationale(String permission);
}
