package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.permission.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J3: the permissions are asked for in turn; with location granted the maps engine starts. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Answers the screen's pending request as the system does, after checking what it asked for. */
    private static void answer(PermissionsActivity screen, int requestCode, int result, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        screen.onRequestPermissionsResult(requestCode, permissions, results);
    }

    @Test
    public void calendarThenLocationStartTheMapsEngineAndOpenMain() {
        // Storage was granted before: its turn passes without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        screen.findViewById(R.id.btnAllowPermissions).performClick();

        int granted = PackageManager.PERMISSION_GRANTED;
        answer(screen, 0, granted, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        answer(screen, 2, granted, Manifest.permission.ACCESS_FINE_LOCATION);

        assertEquals(LocationProvider.InitStatus.INITIALIZATION_SUCCEED,
                ReachApplication.getAppComponent().getSyncManager().getStatus());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDenialOffersTheAppSettings() {
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        screen.findViewById(R.id.btnAllowPermissions).performClick();

        answer(screen, 0, PackageManager.PERMISSION_DENIED, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TestApp.pump(100);
        screen.findViewById(R.id.snackbar_action).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
