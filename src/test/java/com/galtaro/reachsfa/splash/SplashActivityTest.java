package com.galtaro.reachsfa.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.onboarding.BoardingActivity;
import com.galtaro.reachsfa.screen.permission.PermissionsActivity;
import com.galtaro.reachsfa.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash routes by the stored state and leaves the back stack. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String route() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private void onboardingSeen() {
        app.getSharedPreferences("ReachApp", Context.MODE_PRIVATE).edit().putBoolean("on_boarding_viewed", true).commit();
    }

    @Test
    public void firstRunShowsTheOnboarding() {
        assertEquals(BoardingActivity.class.getName(), route());
    }

    @Test
    public void missingPermissionsAreAskedForAfterTheOnboarding() {
        onboardingSeen();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(PermissionsActivity.class.getName(), route());
    }

    @Test
    public void withBothDoneItGoesToTheSignIn() {
        onboardingSeen();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(LoginActivity.class.getName(), route());
    }
}
