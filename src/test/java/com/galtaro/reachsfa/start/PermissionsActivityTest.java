package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.day.MyTimelineFragmentTest;
import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.permission.PermissionsActivity;
import com.galtaro.reachsfa.screen.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import device.CalendarProviderStandIn;

/** The permissions are asked for in turn; with location granted the maps engine starts and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /**
     * Answers the screen's pending request as the system does, after checking what it asked for:
     * the caller pauses under the dialog and gets the result through dispatchRequestPermissionsResult.
     */
    private static void answer(ActivityController<PermissionsActivity> screen, int requestCode, int result, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        screen.pause();
        ReflectionHelpers.callInstanceMethod(Activity.class, screen.get(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, data));
        screen.resume();
    }

    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aUserWhoSignedInBeforeGrantsTheThreeGroupsAndReachesTheDaysTimeline() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        app.getSharedPreferences("ReachApp", Context.MODE_PRIVATE).edit().putBoolean("on_boarding_viewed", true).commit();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        // A new process: the device keeps the stored user and the token cache, not the session.
        ReachApplication.getAppComponent().getNetworkManager().getSettings().clear();

        Intent permissions = launch();
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        ActivityController<PermissionsActivity> screen = Robolectric.buildActivity(PermissionsActivity.class, permissions).setup();
        screen.get().findViewById(R.id.btnAllowPermissions).performClick();
        int granted = PackageManager.PERMISSION_GRANTED;
        answer(screen, 0, granted, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        answer(screen, 1, granted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(screen, 2, granted, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.pump(100);

        assertEquals(LocationProvider.InitStatus.INITIALIZATION_SUCCEED,
                ReachApplication.getAppComponent().getSyncManager().getStatus());
        assertTrue(screen.get().isFinishing());
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertFalse(main.isFinishing());
        MyTimelineFragmentTest.waitForTimeline(main);
        assertTrue(MyTimelineFragmentTest.titles(main).contains("Tyre contract renewal"));

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aDenialOffersTheAppSettings() {
        ActivityController<PermissionsActivity> screen = Robolectric.buildActivity(PermissionsActivity.class).setup();
        screen.get().findViewById(R.id.btnAllowPermissions).performClick();

        answer(screen, 0, PackageManager.PERMISSION_DENIED, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TestApp.pump(100);
        screen.get().findViewById(R.id.snackbar_action).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
