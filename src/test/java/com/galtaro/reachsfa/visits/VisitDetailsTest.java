package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.screen.email.ComposeEmailActivity;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;
import com.galtaro.reachsfa.screen.visit_details.outcome.EditOutcomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The visit details screen and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailsTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void signIn() {
        Visits.wallClock();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject visit(long id) {
        return VisitsBackend.get("communications/" + id).getAsJsonObject();
    }

    private static void finished(Activity screen) {
        Visits.until(screen.getClass().getSimpleName() + " finished", screen::isFinishing);
    }

    @Test
    public void showsTheVisitFromTheBackend() {
        VisitDetailsActivity activity = Visits.details(4007).get();

        assertEquals("Lubricant delivery follow-up", text(activity, R.id.tvVisitTitle));
        assertEquals("Draft", text(activity, R.id.tvVisitStatus));
        assertEquals("Al Noor Trading LLC", text(activity, R.id.tvDetails1));
        assertEquals("Yousef Rahman, Mariam Saleh", text(activity, R.id.tvContact));
        assertTrue(text(activity, R.id.tvWhereAddressLabel), text(activity, R.id.tvWhereAddressLabel).startsWith("Dubai, Al Quoz"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCheckIn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnComplete).getVisibility());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menuCancel).isVisible());
    }

    @Test
    public void cancelsTheVisit() {
        VisitDetailsActivity activity = Visits.details(4009).get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuCancel));
        Visits.until("shown as cancelled", () -> "Cancelled".equals(text(activity, R.id.tvVisitStatus)));

        assertEquals("Cancelled", visit(4009).get("status").getAsString());
        assertTrue(!shadowOf(activity).getOptionsMenu().findItem(R.id.menuCancel).isVisible());
    }

    @Test
    public void editsTheVisitThroughTheScheduleScreen() {
        ActivityController<VisitDetailsActivity> details = Visits.details(4008);
        details.get().onOptionsItemSelected(new RoboMenuItem(R.id.menuEdit));
        Intent edit = shadowOf(details.get()).getNextStartedActivityForResult().intent;
        ScheduleVisitActivity form = Robolectric.buildActivity(ScheduleVisitActivity.class, edit).setup().get();
        TestApp.pump(500);
        EditText subject = form.findViewById(R.id.etSubject);
        assertEquals("Price list walk-through", subject.getText().toString());

        subject.setText("Price list and samples");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menuSave));
        finished(form);
        shadowOf(details.get()).receiveResult(edit, Activity.RESULT_OK, null);
        Visits.until("details reloaded", () -> "Price list and samples".equals(text(details.get(), R.id.tvVisitTitle)));

        JsonObject saved = visit(4008);
        assertEquals("Price list and samples", saved.get("subject").getAsString());
        assertEquals(3006, saved.getAsJsonArray("contacts").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(5004, saved.get("opportunityID").getAsLong());
        assertEquals(15, ReachApplication.getAppComponent().getSettingsProvider().getReminderMinutes(4008));
    }

    @Test
    public void logsTheOutcomeThenCompletesTheVisit() {
        VisitDetailsActivity details = Visits.details(4004).get();
        details.findViewById(R.id.btnComplete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.pump(100);
        Intent outcome = shadowOf(details).getNextStartedActivityForResult().intent;
        EditOutcomeActivity editor = Robolectric.buildActivity(EditOutcomeActivity.class, outcome).setup().get();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menuSave));
        assertTrue("an empty outcome is refused", ShadowDialog.getLatestDialog().isShowing() && !editor.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) editor.findViewById(R.id.etOutcome)).setText("Agreed a payment plan");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menuSave));
        finished(editor);
        assertEquals("Agreed a payment plan", visit(4004).get("outcome").getAsString());
        assertEquals("Pending", visit(4004).get("status").getAsString());
        shadowOf(details).receiveResult(outcome, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        details.findViewById(R.id.btnComplete).performClick();
        Visits.until("shown as completed", () -> "Completed".equals(text(details, R.id.tvVisitStatus)));

        JsonObject saved = visit(4004);
        assertEquals("Completed", saved.get("status").getAsString());
        assertEquals("Agreed a payment plan", saved.get("outcome").getAsString());
    }

    @Test
    public void callsTheFirstAttendee() {
        VisitDetailsActivity activity = Visits.details(4005).get();

        activity.findViewById(R.id.btnCall).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97148002001", dial.getDataString());
    }

    @Test
    public void emailsTheAttendeeThroughGraph() {
        // The sign-in fetches the Graph token before the user can reach a visit.
        ReachApplication.getAppComponent().getGraphApi().login(new Callback<String>() {
            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onError(InteractorException error) {
                throw new AssertionError(error);
            }
        });
        VisitDetailsActivity activity = Visits.details(4005).get();

        activity.findViewById(R.id.btnEMail).performClick();
        Visits.until("compose screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeEmailActivity.class.getName(), compose.getComponent().getClassName());
        ComposeEmailActivity mail = Robolectric.buildActivity(ComposeEmailActivity.class, compose).setup().get();
        ((EditText) mail.findViewById(R.id.etSubject)).setText("Tyre contract draft");
        ((EditText) mail.findViewById(R.id.etEmail)).setText("Please find the draft attached.");
        mail.onOptionsItemSelected(new RoboMenuItem(R.id.menuSend));
        finished(mail);

        JsonObject sent = null;
        for (JsonElement m : VisitsBackend.graph("v1.0/users/test.user/messages?$top=10").getAsJsonObject().getAsJsonArray("value")) {
            if ("Tyre contract draft".equals(m.getAsJsonObject().get("subject").getAsString())) sent = m.getAsJsonObject();
        }
        assertEquals("d.mercer@harbour.example", sent.getAsJsonArray("toRecipients").get(0).getAsJsonObject()
                .getAsJsonObject("emailAddress").get("address").getAsString());
        assertEquals("Please find the draft attached.", sent.getAsJsonObject("body").get("content").getAsString());
    }

    @Test
    public void theOutcomeEditorKeepsEditingWhenTheScreenTurns() {
        VisitDetailsActivity details = Visits.details(4006).get();
        details.findViewById(R.id.tvOutcome).performClick();
        Intent outcome = shadowOf(details).getNextStartedActivityForResult().intent;
        ActivityController<EditOutcomeActivity> editor = Robolectric.buildActivity(EditOutcomeActivity.class, outcome).setup();
        ((EditText) editor.get().findViewById(R.id.etOutcome)).setText("Wants a fleet card trial");

        editor.recreate();
        // Turned, the screen still edits the outcome: Save is offered and the typed text stays.
        assertNotNull(shadowOf(editor.get()).getOptionsMenu().findItem(R.id.menuSave));
        assertEquals("Wants a fleet card trial", text(editor.get(), R.id.etOutcome));
    }
}
