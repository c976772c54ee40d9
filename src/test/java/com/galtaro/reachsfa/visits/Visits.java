package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;


import java.util.Date;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** What the visit tests share: the device, waiting for the app, and child screens answered as the system would. */
final class Visits {

    private Visits() {
    }

    /** Pumps the main looper and the app's background work until the condition holds (at most 15 s). */
    static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            TestApp.pump(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Opens the visit's details and waits for the visit to load. */
    static ActivityController<VisitDetailsActivity> details(long visitId) {
        final ActivityController<VisitDetailsActivity> details = Robolectric.buildActivity(VisitDetailsActivity.class,
                IntentFactory.createVisitDetailsIntent(RuntimeEnvironment.getApplication(), visitId)).setup();
        until("visit " + visitId + " loaded", () -> ((TextView) details.get().findViewById(R.id.tvVisitStatus)).length() > 0);
        TestApp.pump(200);
        return details;
    }

    /**
     * Sets the device clock to the wall clock. Robolectric's System.currentTimeMillis() starts
     * near 1970 while new Date() reads the wall clock; the app mixes both ("is today" checks).
     */
    static void wallClock() {
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    /**
     * The device as the check-in tests need it: the wall clock, location and storage granted, a
     * GPS fix at the Brandenburger Tor (a place the maps stand-in can name), and the maps engine
     * of this app process. Robolectric runs every test in a new application but one JVM, so the
     * maps stand-in's statics are cleared as a new process would have them.
     */
    static void atBrandenburgerTor() {
        wallClock();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.forgetMapsEngine();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5163);
        fix.setLongitude(13.3777);
        fix.setAccuracy(10);
        fix.setTime(new Date().getTime());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Loads the accounts and prospects cache, as the main screen does when the app starts. */
    static void customerCache() {
        CustomerDataSource cache = ReachApplication.getAppComponent().getCustomerRepository();
        cache.load();
        until("customer cache loaded", cache::isReady);
    }

    /** Opens the visit's details and taps Check in there, as the user does. */
    static ActivityController<VisitDetailsActivity> checkInFromDetails(long visitId) {
        ActivityController<VisitDetailsActivity> details = details(visitId);
        details.get().findViewById(R.id.btnCheckIn).performClick();
        PreferencesStore prefs = ReachApplication.getAppComponent().getPreferences();
        until("checked in to " + visitId, () -> prefs.getCheckInInfo() != null);
        TestApp.pump(1000);
        return details;
    }

    /** A finger tap (down and up in place) on the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Taps the view, which starts a screen for its result; the caller goes to the background, the
     * screen answers RESULT_OK with data, and the caller comes back (result before onResume).
     * Returns the intent the caller started.
     */
    static Intent answer(ActivityController<? extends Activity> caller, int viewId, Intent data) {
        caller.get().findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(caller.get());
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull("no screen started for its result", started);
        caller.pause().stop();
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
        caller.restart().resume();
        TestApp.pump(300);
        return started.intent;
    }
}
