package com.galtaro.reachsfa.permission;

import android.content.pm.PackageManager;

/**
 * Contains the basic permission logic
 * ({@code shouldShowRationale, isGranted, requestPermission})
 */
public class PermissionPresenter {

    private final PermissionHost host;
    private final PermissionCallback callback;

    public PermissionPresenter(PermissionHost host, PermissionCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    // Request a calendar group
    public void requestCalendar() {
        requestIfNeeded(PermissionGroup.calendar);
    }

    // Request a calendar group directly
    public void forceRequestCalendar() {
        requestDirectly(PermissionGroup.calendar);
    }

    // Requests a storage group
    public void requestStorage() {
        requestIfNeeded(PermissionGroup.storage);
    }

    // Requests a storage group directly
    public void forceRequestStorage() {
        requestDirectly(PermissionGroup.storage);
    }

    // Request a location group
    public void requestLocation() {
        requestIfNeeded(PermissionGroup.location);
    }

    // Request a location group directly
    public void forceRequestLocation() {
        requestDirectly(PermissionGroup.location);
    }

    // Request a camera group
    public void requestCamera() {
        requestIfNeeded(PermissionGroup.camera);
    }

    // Requests a camera group directly
    public void forceRequestCamera() {
        requestDirectly(PermissionGroup.camera);
    }

    // Defines if all the permissions of a group are granted
    private boolean isGroupGranted(PermissionGroup group) {
        boolean isGranted = true;
        for (String permission : group.getPermissions()) {
            // Every permission is checked even after one fails, so the host is queried once per
            // permission; an empty group counts as granted.
            isGranted &= host.isGranted(permission);
        }
        return isGranted;
    }

    // Defines if all the permissions of a group have the {@code shouldShowRationale} flag on
    private boolean allShouldShowRationale(PermissionGroup group) {
        boolean showRationale = true;
        for (String permission : group.getPermissions()) {
            // A single permission without the rationale flag turns the result false, so a mixed
            // group goes straight to the system request.
            showRationale &= host.shouldShowRationale(permission);
        }
        return showRationale;
    }

    // Reports acceptance if the whole group is granted, asks for a rationale if needed,
    // otherwise sends the permission request by calling host's {@code requestPermissions}
    private void requestIfNeeded(PermissionGroup group) {
        // Order matters: a fully granted group reports acceptance without asking again; the
        // rationale is shown only when no permission is granted yet and every one of them wants a
        // rationale; otherwise the system dialog is shown.
        if (isGroupGranted(group)) {
            callback.permissionAccepted(group.getRequestCode());
        } else if (allShouldShowRationale(group)) {
            callback.showRationale(group.getRequestCode());
        } else {
            host.requestPermissions(group.getPermissions(), group.getRequestCode());
        }
    }

    // Directly request permissions
    private void requestDirectly(PermissionGroup group) {
        // Skips both the granted and the rationale checks, so this is the path to take after the
        // user has seen the rationale.
        host.requestPermissions(group.getPermissions(), group.getRequestCode());
    }

    // Dispatches the host's permission request result
    public void onRequestPermissionsResult(int[] grantResults, int requestCode) {
        // An empty result array counts as accepted, since the loop finds no denial.
        if (allResultsGranted(grantResults)) {
            callback.permissionAccepted(requestCode);
        } else {
            callback.permissionDenied(requestCode);
        }
    }

    // Defines if all the results of a perm set are granted
    private boolean allResultsGranted(int[] grantResults) {
        // The first entry that is not PERMISSION_GRANTED ends the check, so one denied permission
        // denies the whole request code.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each method receives the group's request code (0 calendar, 1 storage, 2 location, 3 camera)
     * so one callback can serve every group.
     */
    public interface PermissionCallback {

        void permissionAccepted(int requestCode);

        void permissionDenied(int requestCode);

        void showRationale(int requestCode);
    }
}
