package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Checking in to a visit, a walk-in visit, and checking out from the notification. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void device() {
        Visits.atBrandenburgerTor();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private PreferencesStore prefs() {
        return ReachApplication.getAppComponent().getPreferences();
    }

    @Test
    public void checksInToTheScheduledVisit() {
        ActivityController<VisitDetailsActivity> details = Visits.checkInFromDetails(4005);

        JsonObject visit = VisitsBackend.get("communications/4005").getAsJsonObject();
        assertEquals("Pending", visit.get("status").getAsString());
        assertEquals("Berlin", visit.getAsJsonObject("address").get("city").getAsString());
        assertEquals("DE", visit.getAsJsonObject("address").get("countryCode").getAsString());
        CheckInItem item = prefs().getCheckInInfo();
        assertEquals(4005, item.getVisitId());
        assertEquals(CheckInItem.Step.FILL_IN_INFO, item.getStep());
        assertEquals(View.VISIBLE, details.get().findViewById(R.id.visitWidget).getVisibility());
        assertNotNull(details.get().getSupportFragmentManager().findFragmentById(R.id.checkInWidgetContent));
        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Tyre contract renewal", ongoing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("In visit with Daniel Mercer", ongoing.extras.getString(Notification.EXTRA_TEXT));
        // One visit at a time: another of today's drafts offers no check-in while this one runs.
        assertEquals(View.GONE, Visits.details(4007).get().findViewById(R.id.btnCheckIn).getVisibility());
    }

    @Test
    public void checksOutFromTheNotificationThenCompletesLater() throws Exception {
        Visits.checkInFromDetails(4006);
        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        Notification.Action checkOut = ongoing.actions[0];
        assertEquals("Check out now", checkOut.title.toString());
        Intent reply = new Intent();
        Bundle typed = new Bundle();
        typed.putCharSequence("key_outcome", "Needs a quote for 12 vans");
        RemoteInput.addResultsToIntent(checkOut.getRemoteInputs(), reply, typed);

        checkOut.actionIntent.send(app, 0, reply);
        Visits.until("checked out", () -> prefs().getCheckInInfo().getStep() == CheckInItem.Step.CHECKED_OUT);

        assertEquals(CheckInItem.Step.CHECKED_OUT, prefs().getCheckInInfo().getStep());
        assertEquals("Needs a quote for 12 vans", prefs().getCheckInInfo().getOutcome());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !VisitDetailsActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(1, opened.getIntExtra(VisitDetailsActivity.ARG_CHECK_IN_NOTIFICATION, 0));
        ActivityController<VisitDetailsActivity> details = Robolectric.buildActivity(VisitDetailsActivity.class, opened).setup();
        Visits.until("widget on its check-out page", () -> details.get().findViewById(R.id.btnCheckInLater) != null);
        details.get().findViewById(R.id.btnCheckInLater).performClick();
        Visits.until("widget closed", () -> prefs().getCheckInInfo() == null);

        JsonObject visit = VisitsBackend.get("communications/4006").getAsJsonObject();
        assertEquals("Pending", visit.get("status").getAsString());
        assertEquals("Needs a quote for 12 vans", visit.get("outcome").getAsString());
        assertNull(prefs().getCheckInInfo());
    }

    @Test
    public void walksInToAProspect() {
        // As ReachApplication.onCreate does when the permissions are held (here they came after it).
        ReachApplication.getAppComponent().getSyncManager().initialize();
        ActivityController<ProspectCardActivity> card = Robolectric.buildActivity(ProspectCardActivity.class,
                IntentFactory.createProspectCardIntent(app, 2101)).setup();
        Visits.until("prospect loaded", () -> ((TextView) card.get().findViewById(R.id.tvTitle)).length() > 0);

        card.get().findViewById(R.id.btnCheckIn).performClick();
        Visits.until("checked in", () -> prefs().getCheckInInfo() != null);
        TestApp.pump(1000);

        CheckInItem item = prefs().getCheckInInfo();
        JsonObject walkIn = VisitsBackend.get("communications/" + item.getVisitId()).getAsJsonObject();
        assertEquals("Pending", walkIn.get("status").getAsString());
        assertEquals(2101, walkIn.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(3006, walkIn.getAsJsonArray("contacts").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("Berlin", walkIn.getAsJsonObject("address").get("city").getAsString());
        assertEquals(View.VISIBLE, card.get().findViewById(R.id.visitWidget).getVisibility());
    }

    @Test
    public void theCheckedOutPageShowsHowLongTheVisitTook() throws Exception {
        Visits.checkInFromDetails(4007);
        Notification.Action checkOut = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).actions[0];
        Intent reply = new Intent();
        Bundle typed = new Bundle();
        typed.putCharSequence("key_outcome", "Delivery days agreed");
        RemoteInput.addResultsToIntent(checkOut.getRemoteInputs(), reply, typed);
        checkOut.actionIntent.send(app, 0, reply);
        Visits.until("checked out", () -> prefs().getCheckInInfo().getStep() == CheckInItem.Step.CHECKED_OUT);
        CheckInItem visit = prefs().getCheckInInfo();
        visit.setCheckOutTime(visit.getWindowMillis() + 65_000L); // as if checked out 65 seconds after checking in
        prefs().setCheckInInfo(visit);

        // Back in the visit, the widget's last page gives the length as hours, minutes and seconds.
        VisitDetailsActivity details = Visits.details(4007).get();
        Visits.tap(details.findViewById(R.id.visitWidget)); // expands it
        Visits.until("widget on its check-out page", () -> details.findViewById(R.id.tvCheckInDuration) != null);
        assertEquals("Visit duration: 00:01:05", ((TextView) details.findViewById(R.id.tvCheckInDuration)).getText().toString());
    }
}
