package com.galtaro.reachsfa.day;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.event.EventDetailsActivity;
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

import device.CalendarProviderStandIn;

/** An event tapped on the timeline shows its details and opens where it came from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EventDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void device() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private EventDetailsActivity open(MainActivity main, String title) {
        MyTimelineFragmentTest.row(main, title).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(EventDetailsActivity.class, details).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> names(Activity activity, int container) {
        ViewGroup group = activity.findViewById(container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void personalAndWorkEventsShowTheirDetails() {
        long dentist = MyTimelineFragmentTest.personalEvent("Dentist");
        ContentValues attendee = new ContentValues();
        attendee.put(CalendarContract.Attendees.EVENT_ID, dentist);
        attendee.put(CalendarContract.Attendees.ATTENDEE_NAME, "Omar Khalil");
        attendee.put(CalendarContract.Attendees.ATTENDEE_EMAIL, "omar@marina.example");
        app.getContentResolver().insert(CalendarContract.Attendees.CONTENT_URI, attendee);
        MainActivity main = MyTimelineFragmentTest.openTimeline();

        EventDetailsActivity personal = open(main, "Dentist");
        assertEquals("Dentist", text(personal, R.id.tvSubject));
        assertEquals("Personal calendar", text(personal, R.id.tvEventType));
        assertEquals("Check-up", text(personal, R.id.tvDescription));
        assertEquals("Marina Clinic", text(personal, R.id.tvWhereAddress));
        assertEquals(List.of("Omar Khalil"), names(personal, R.id.llAttendees));
        personal.findViewById(R.id.btnOpenExternally).performClick();
        Intent calendarApp = shadowOf(personal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendarApp.getAction());
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, dentist), calendarApp.getData());

        EventDetailsActivity work = open(main, "Lunch with Sara");
        assertEquals("Work calendar", text(work, R.id.tvEventType));
        assertEquals("Plan the joint visit", text(work, R.id.tvDescription));
        assertEquals(List.of("Sara Haddad"), names(work, R.id.llOrganizer));
        assertEquals(List.of("Test User"), names(work, R.id.llAttendees));
        assertEquals(View.GONE, work.findViewById(R.id.btnOpenExternally).getVisibility());
    }
}
