package com.galtaro.reachsfa.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Screens, events and per-call response times reach the tracker UA-00000000-0, tagged with the user. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static Map<String, String> hit(Predicate<Map<String, String>> which) {
        List<Map<String, String>> hits = ReachApplication.getTracker().getHits();
        for (int i = 0; i < 100 && hits.stream().noneMatch(which); i++) {
            TestApp.pump(50);
            hits = ReachApplication.getTracker().getHits();
        }
        return hits.stream().filter(which).findFirst().orElseThrow(() -> new AssertionError("no such hit in " + ReachApplication.getTracker().getHits()));
    }

    @Test
    public void screensEventsAndTimingsAreSentForTheSignedInUser() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, String> login = hit(h -> "Login".equals(h.get("&ea")));
        assertEquals("ResponseTime", login.get("&ec"));
        assertEquals("UA-00000000-0", login.get("&tid"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The account list load is timed in whole seconds and carries the user id set at sign-in.
        Map<String, String> accounts = hit(h -> "AccountList-load".equals(h.get("&ea")));
        assertEquals("event", accounts.get("&t"));
        assertEquals("ResponseTime", accounts.get("&ec"));
        assertEquals("AccountList-load", accounts.get("&el"));
        assertTrue(accounts.get("&ev").matches("\\d+"));
        assertEquals("test.user", accounts.get("&uid"));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        Map<String, String> open = hit(h -> "Notifications-Open-NotificationsList".equals(h.get("&el")));
        assertEquals("Notifications", open.get("&ec"));
        assertEquals("Open", open.get("&ea"));
        Map<String, String> screen = hit(h -> "screenview".equals(h.get("&t")) && "MyNotifications".equals(h.get("&cd")));
        assertEquals("test.user", screen.get("&uid"));

        ReachApplication.logout();
        assertEquals("Logout", hit(h -> "Logout".equals(h.get("&ec"))).get("&el"));
    }
}
