package com.galtaro.reachsfa.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.DayUtils;
import com.galtaro.weekcalendar.DayView;
import com.galtaro.weekcalendar.WeekView;

import org.joda.time.Period;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import device.CalendarProviderStandIn;

/** The day's timeline joins the backend's visits, the Graph events and the device calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyTimelineFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void device() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    /** Another calendar app's event today from 10:00 to 11:30, at "Marina Clinic"; answers its id. */
    static long personalEvent(String title) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.org");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        Uri calendars = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
        long calendarId = ContentUris.parseId(resolver.insert(calendars, calendar));
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + 5400_000L);
        event.put(CalendarContract.Events.DESCRIPTION, "Check-up");
        event.put(CalendarContract.Events.EVENT_LOCATION, "Marina Clinic");
        return ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, event));
    }

    /** Signs in and opens the main screen; waits for the day's timeline to show. */
    static MainActivity openTimeline() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForTimeline(main);
        return main;
    }

    public static void waitForTimeline(MainActivity main) {
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        RecyclerView list = main.findViewById(R.id.rvCommunications);
        for (int i = 0; i < 100 && (refresh.isRefreshing() || list.getAdapter() == null); i++) {
            TestApp.pump(100);
        }
        TestApp.pump(100);
    }

    public static List<String> titles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvCommunications);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.rvCommunications);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(title + " is not on the timeline: " + titles(main));
    }

    /** Taps the day of the shown week that is the given number of days away from today. */
    private static void tapDay(MainActivity main, int days) {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DATE, days);
        ViewGroup week = main.findViewById(R.id.vpWeek);
        for (int i = 0; i < week.getChildCount(); i++) {
            WeekView page = (WeekView) week.getChildAt(i);
            if (page.getOnDateSelectedListener() == null) {
                continue; // only the middle page, the shown week, takes taps
            }
            for (int d = 0; d < 7; d++) {
                DayView day = page.findViewById(DAYS[d]);
                if (DayUtils.isSameDay(day.getDate(), target.getTime())) {
                    day.findViewById(R.id.vClickArea).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("day " + days + " is not in the shown week");
    }

    private static final int[] DAYS = {R.id.day_0, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6};

    @Test
    public void theDaysVisitsWorkAndPersonalEventsInOrderWithTheOverlapWarning() {
        personalEvent("Dentist");
        MainActivity main = openTimeline();

        // The seed's "week+N" visits fall on today on some weekdays, so only these are compared.
        List<String> expected = Arrays.asList("Team stand-up", "Tyre contract renewal", "Dentist",
                "Lunch with Sara", "Clinic fleet needs", "Lubricant delivery follow-up");
        List<String> shown = titles(main);
        shown.retainAll(expected);
        assertEquals(expected, shown);
        // The dentist (10:00-11:30) overlaps the tyre visit (10:00-11:00): both start at 10:00.
        assertEquals(View.VISIBLE, main.findViewById(R.id.overlappingWidget).getVisibility());
        assertEquals("2 visits overlap", ((TextView) main.findViewById(R.id.tvOverlapping)).getText().toString());

        // Another day of the week: its own visits and work events; no device events or overlaps.
        Calendar today = Calendar.getInstance();
        boolean weekStartsToday = today.get(Calendar.DAY_OF_WEEK) == today.getFirstDayOfWeek();
        tapDay(main, weekStartsToday ? 1 : -1);
        waitForTimeline(main);
        TestApp.pump(500);
        List<String> other = weekStartsToday
                ? Arrays.asList("Price list walk-through", "Quarterly business review")
                : Arrays.asList("Introduce marine lubricants", "Outstanding invoices");
        shown = titles(main);
        assertTrue(shown.toString(), shown.containsAll(other));
        assertFalse(shown.contains("Dentist") || shown.contains("Tyre contract renewal"));
        assertEquals(View.GONE, main.findViewById(R.id.llOverlapping).getVisibility());
    }

    @Test
    public void aDraftReadsStartingInWhileItsStartIsAheadWhateverTheMinutes() {
        assertEquals("Starting in 2h", TimelineFormatter.formatRelativeStart(new Period(2 * 3600_000L)));
        assertEquals("Started 2h 5m ago", TimelineFormatter.formatRelativeStart(new Period(-125 * 60_000L)));
    }
}
