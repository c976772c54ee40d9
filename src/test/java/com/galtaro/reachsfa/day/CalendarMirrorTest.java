package com.galtaro.reachsfa.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import device.CalendarProviderStandIn;

/** Every load of today's timeline mirrors the day's visits into the app's device calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CalendarMirrorTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void device() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
    }

    /** The rows the device calendar holds, as another calendar app would read them. */
    private List<String[]> rows(Uri uri, String[] columns, String selection, String... args) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, columns, selection, args, null)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void todaysVisitsBecomeEventsWithReminderAndAttendeesOncePerDay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // A reminder time stored for a visit (as the schedule screen keeps it) replaces the default.
        ReachApplication.getAppComponent().getSettingsProvider().setReminderMinutes(4006, 30);
        // A locale with a decimal comma still writes the location with decimal points.
        Locale.setDefault(Locale.GERMANY);
        MainActivity main = MyTimelineFragmentTest.openTimeline();
        // Pull to refresh loads the day again.
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        MyTimelineFragmentTest.waitForTimeline(main);

        List<String[]> calendars = rows(Calendars.CONTENT_URI, new String[]{Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME},
                Calendars.ACCOUNT_NAME + " = ?", "galtaro_reach_app");
        assertEquals(1, calendars.size());
        assertEquals("ReachApp", calendars.get(0)[1]);
        String calendarId = calendars.get(0)[0];

        List<String[]> tyres = rows(Events.CONTENT_URI, new String[]{Events._ID, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.EVENT_TIMEZONE},
                Events.CALENDAR_ID + " = ? AND " + Events.TITLE + " = ?", calendarId, "Tyre contract renewal");
        assertEquals(1, tyres.size()); // the second load replaced the first one's events
        assertEquals("Harbour Logistics FZE\nhttp://app.example/communications/4005", tyres.get(0)[1]);
        assertEquals("25.011500,55.061300", tyres.get(0)[2]);
        assertEquals(TimeZone.getDefault().getID(), tyres.get(0)[3]);
        assertEquals("15", minutes(tyres.get(0)[0]));
        List<String[]> attendees = rows(Attendees.CONTENT_URI, new String[]{Attendees.ATTENDEE_EMAIL},
                Attendees.EVENT_ID + " = ?", tyres.get(0)[0]);
        assertEquals(1, attendees.size());
        assertEquals("d.mercer@harbour.example", attendees.get(0)[0]);

        List<String[]> clinic = rows(Events.CONTENT_URI, new String[]{Events._ID},
                Events.CALENDAR_ID + " = ? AND " + Events.TITLE + " = ?", calendarId, "Clinic fleet needs");
        assertEquals(1, clinic.size());
        assertEquals("30", minutes(clinic.get(0)[0]));
    }

    private String minutes(String eventId) {
        List<String[]> reminders = rows(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES}, Reminders.EVENT_ID + " = ?", eventId);
        assertEquals(1, reminders.size());
        return reminders.get(0)[0];
    }

    @Test
    public void withoutCalendarPermissionTheDayStillLoadsAndNothingIsWritten() {
        MainActivity main = MyTimelineFragmentTest.openTimeline();

        assertTrue(MyTimelineFragmentTest.titles(main).contains("Tyre contract renewal"));
        assertTrue(MyTimelineFragmentTest.titles(main).contains("Lunch with Sara"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertEquals(0, rows(Calendars.CONTENT_URI, null, null).size());
    }
}
