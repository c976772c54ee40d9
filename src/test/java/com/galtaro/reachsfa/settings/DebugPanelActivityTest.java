package com.galtaro.reachsfa.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.debug.DebugPanelActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.CalendarProviderStandIn;

/** 11 taps on the avatar reveal the debug icon; the panel shows version, request log and last location. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void elevenTapsOpenThePanelWithVersionRequestLogAndLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2048);
        fix.setLongitude(55.2708);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ReachApplication.getAppComponent().getSyncManager().initialize(); // as after the permission grant

        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.pump(1000);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        View debug = header.findViewById(R.id.btnDebug);
        for (int i = 0; i < 10; i++) header.findViewById(R.id.tvInitials).performClick();
        assertEquals(View.GONE, debug.getVisibility());
        header.findViewById(R.id.tvInitials).performClick();
        assertEquals(View.VISIBLE, debug.getVisibility());

        debug.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugPanelActivity.class.getName(), intent.getComponent().getClassName());
        DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
        assertEquals("Version code: 1709151817", text(panel, R.id.tvVersionCode));
        assertEquals("Version name: v2.0.1", text(panel, R.id.tvVersionName));
        assertEquals("Location: 25.20480000 55.27080000", text(panel, R.id.tvLocation));
        assertEquals("HERE Maps status: INITIALIZATION_SUCCEED", text(panel, R.id.tvHEREMapsStatus));

        // The timed calls the main screen made are in the request log, e.g. the account list.
        RecyclerView log = panel.findViewById(R.id.rvLog);
        log.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        log.layout(0, 0, 1080, 4000);
        boolean accounts = false;
        for (int i = 0; i < log.getChildCount(); i++) {
            View row = log.getChildAt(i);
            String info = ((TextView) row.findViewById(R.id.tvInfo)).getText().toString();
            if (info.matches("GET: http://127\\.0\\.0\\.1:\\d+/reach/api/v1/accounts")) {
                accounts = true;
                assertEquals("200", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
                assertTrue(((TextView) row.findViewById(R.id.tvReason)).getText().toString().endsWith(": SERVER - INFO"));
            }
        }
        assertTrue("no GET accounts row in the log", accounts);

        // The address substitution switch is kept by the app, so a new panel shows it on.
        SwitchCompat substitution = panel.findViewById(R.id.switchDebugAddressSubstitution);
        substitution.performClick();
        DebugPanelActivity again = Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchDebugAddressSubstitution)).isChecked());
    }

    /** The device's calendar store; it stops an app that keeps deleting a calendar it may not write. */
    public static class RefusingCalendar extends CalendarProviderStandIn {
        private int deletes;

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            if (++deletes > 100) throw new AssertionError("still deleting after 100 refusals");
            return super.delete(uri, selection, selectionArgs);
        }
    }

    /** With the app's calendar readable but not writable, "remove calendars" ends and says none was removed. */
    @Test
    public void removingACalendarThatCannotBeWrittenEnds() {
        Robolectric.setupContentProvider(RefusingCalendar.class, CalendarContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ReachApplication.getAppComponent().getCalendarEvent().insertCalendar(Color.BLUE); // as an earlier day's timeline made it
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CALENDAR);

        DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
        panel.findViewById(R.id.btnRemoveAllCalendars).performClick();
        assertEquals("Calendars to remove wasn't found", ShadowToast.getTextOfLatestToast());
    }
}
