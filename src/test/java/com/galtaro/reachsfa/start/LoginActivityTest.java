package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.util.FileHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Signing in gets the session, the Graph token and the user's photo, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> controller;

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Ends the screen as the system does after finish(), so its presenter leaves the event bus. */
    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private LoginActivity start() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private Intent waitForNextScreen() {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            TestApp.pump(100);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signsInFetchesTheGraphTokenAndPhotoAndOpensMain() {
        LoginActivity login = start();

        assertEquals(MainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(ReachApplication.getAppComponent().getNetworkManager().getSettings().isAuthenticated());
        assertEquals("test.user", app.getSharedPreferences("ReachApp", 0).getString("adal_user_id", null));
        assertNotNull(app.getSharedPreferences("ReachApp", 0).getString("azure_graph_token", null));
        assertTrue(FileHelper.getPhotoFile(app).length() > 0);
    }

    @Test
    public void aStoredGraphTokenThatNoLongerHoldsIsRenewedForThePhoto() {
        app.getSharedPreferences("ReachApp", Context.MODE_PRIVATE).edit().putString("azure_graph_token", "graph-expired").commit();
        start();

        assertEquals(MainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(FileHelper.getPhotoFile(app).length() > 0);
        assertNotEquals("graph-expired", app.getSharedPreferences("ReachApp", 0).getString("azure_graph_token", null));
    }

    @Test
    public void offlineItOffersARetryThatSignsInOnceBackOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = start();
        TestApp.pump(200);

        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(ReachApplication.getAppComponent().getNetworkManager().getSettings().isAuthenticated());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
