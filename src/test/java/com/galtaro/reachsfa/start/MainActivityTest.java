package com.galtaro.reachsfa.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.login.LoginActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.search.SearchFragment;
import com.galtaro.reachsfa.screen.timeline.MyTimelineFragment;
import com.galtaro.reachsfa.util.FileHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import device.CalendarProviderStandIn;

/** The main hub's drawer, header and counters, and signing out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static MainActivity signedInMain() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.pump(500);
        return main;
    }

    private static void waitUntilShown(View view) {
        for (int i = 0; i < 50 && view.getVisibility() != View.VISIBLE; i++) {
            TestApp.pump(100);
        }
    }

    @Test
    public void theHeaderShowsTheUserAndCountersAndTheDrawerSwitchesScreens() {
        MainActivity main = signedInMain();
        NavigationView navigation = main.findViewById(R.id.nav_view);
        View header = navigation.getHeaderView(0);
        TextView pending = header.findViewById(R.id.tvPendingVisits);
        TextView badge = navigation.getMenu().findItem(R.id.nav_notifications).getActionView().findViewById(R.id.tvCounter);
        waitUntilShown(pending);

        assertEquals("Test User", ((TextView) header.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("TU", ((TextView) header.findViewById(R.id.tvInitials)).getText().toString());
        assertEquals("You have 1 pending visit", pending.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MyTimelineFragment);
        assertEquals(View.GONE, badge.getVisibility());

        // Opening the drawer fetches the notification count.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        waitUntilShown(badge);
        assertEquals("2", badge.getText().toString()); // the user's downtrader notifications

        navigation.getMenu().performIdentifierAction(R.id.nav_search, 0);
        TestApp.pump(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SearchFragment);
    }

    @Test
    public void withoutASessionItClosesItself() {
        // finish() in onCreate: the system goes straight to onDestroy, so only onCreate runs.
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }

    @Test
    public void signingOutFromTheDrawerRemovesTheUsersDataAndOpensTheLogin() throws IOException {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        File photo = FileHelper.getPhotoFile(app);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        MainActivity main = signedInMain();
        for (int i = 0; i < 50 && appCalendars() == 0; i++) {
            TestApp.pump(100);
        }
        assertEquals(1, appCalendars()); // today's visits mirrored into the app's calendar

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertFalse(ReachApplication.getAppComponent().getNetworkManager().getSettings().isAuthenticated());
        assertNull(app.getSharedPreferences("ReachApp", 0).getString("adal_user_id", null));
        assertFalse(photo.exists());
        assertEquals(0, appCalendars());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // the system clears the task for it: the main screen goes and only the login remains
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
    }

    private int appCalendars() {
        try (Cursor cursor = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{"galtaro_reach_app"}, null)) {
            return cursor.getCount();
        }
    }
}
