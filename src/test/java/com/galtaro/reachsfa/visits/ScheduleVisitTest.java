package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.ProductInterest;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;

/** Scheduling a visit, new or pre-filled, saved to the backend with its reminder minutes. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleVisitTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void signIn() {
        Visits.wallClock();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static JsonObject saved(String list, String subject) {
        for (JsonElement e : VisitsBackend.get(list).getAsJsonArray()) {
            if (subject.equals(e.getAsJsonObject().get("subject").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no visit " + subject + " in " + list);
    }

    /** Save is offered once the visit has a subject (besides its attendees and place); it posts and closes. */
    private static void save(ScheduleVisitActivity activity, String subject) {
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
        ((EditText) activity.findViewById(R.id.etSubject)).setText(subject);
        TestApp.pump(100);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuSave));
        Visits.until("saved and closed", activity::isFinishing);
    }

    @Test
    public void newVisitIsPostedWithItsReminder() {
        Date tomorrow = new Date(new Date().getTime() + 24 * 3600_000L);
        ActivityController<ScheduleVisitActivity> screen = Robolectric.buildActivity(ScheduleVisitActivity.class,
                IntentFactory.createScheduleVisitIntent(RuntimeEnvironment.getApplication(), tomorrow)).setup();
        ScheduleVisitActivity activity = screen.get();
        Visits.until("accounts and prospects loaded", ReachApplication.getAppComponent().getCustomerRepository()::isReady);

        Visits.answer(screen, R.id.llNoCard, new Intent().putExtra("related_to_id", 1002L).putExtra("related_to_type", 0));
        Visits.answer(screen, R.id.btnEditAttendees, new Intent().putExtra("selected_ids", new long[]{3003}));
        Address place = new Address();
        place.setCity("Dubai");
        place.setStreet("Road S10");
        place.setLatitude(25.0115);
        place.setLongitude(55.0613);
        Visits.answer(screen, R.id.tvWhereAddressLabel, new Intent().putExtra("result_address", place));
        Visits.answer(screen, R.id.llBtnReminder, new Intent().putExtra("reminder_value", 60));
        save(activity, "Fleet card upsell");

        JsonObject visit = saved("accounts/1002/communications", "Fleet card upsell");
        assertEquals("Draft", visit.get("status").getAsString());
        assertEquals(3003, visit.getAsJsonArray("contacts").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("Road S10", visit.getAsJsonObject("address").get("street").getAsString());
        assertEquals(60, ReachApplication.getAppComponent().getSettingsProvider().getReminderMinutes(visit.get("id").getAsLong()));
    }

    @Test
    public void visitFromTheProspectCardComesPrefilled() {
        ProspectCardActivity card = Robolectric.buildActivity(ProspectCardActivity.class,
                IntentFactory.createProspectCardIntent(RuntimeEnvironment.getApplication(), 2102)).setup().get();
        Visits.until("prospect loaded", () -> ((TextView) card.findViewById(R.id.tvTitle)).length() > 0);
        card.findViewById(R.id.btnNewVisit).performClick();
        Intent prefilled = shadowOf(card).getNextStartedActivity();
        ScheduleVisitActivity activity = Robolectric.buildActivity(ScheduleVisitActivity.class, prefilled).setup().get();
        TestApp.pump(1500);

        assertEquals("Palm Grove Clinics", ((TextView) activity.findViewById(R.id.tvDetails1)).getText().toString());
        save(activity, "Clinic fleet follow-up");

        JsonObject visit = saved("customers/2102/communications", "Clinic fleet follow-up");
        assertTrue(visit.get("account").isJsonNull());
        assertEquals(3007, visit.getAsJsonArray("contacts").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("Hessa Street", visit.getAsJsonObject("address").get("street").getAsString());
        assertEquals(15, ReachApplication.getAppComponent().getSettingsProvider().getReminderMinutes(visit.get("id").getAsLong()));
    }

    @Test
    public void visitForALeakageAlertActionsTheAlert() {
        Visits.customerCache();
        final ProductInterest[][] alerts = new ProductInterest[1][];
        ReachApplication.getAppComponent().getNetworkManager().getNotifications(new Callback<ProductInterest[]>() {
            @Override
            public void onSuccess(ProductInterest[] result) {
                alerts[0] = result;
            }

            @Override
            public void onError(InteractorException error) {
                throw new AssertionError(error);
            }
        });
        Visits.until("alerts loaded", () -> alerts[0] != null);
        ProductInterest alert = null;
        for (ProductInterest open : alerts[0]) {
            if (open.getId() == 7002) alert = open;
        }
        Account account = null;
        for (Account a : ReachApplication.getAppComponent().getCustomerRepository().getContacts()) {
            if (a.getAccountId() == alert.getAccountId()) account = a;
        }
        ScheduleVisitActivity activity = Robolectric.buildActivity(ScheduleVisitActivity.class, IntentFactory.createVisitForNotificationIntent(
                RuntimeEnvironment.getApplication(), alert, account, account.getCustomer().getContacts())).setup().get();
        TestApp.pump(1500);

        save(activity, "Fleet card leakage");

        saved("accounts/1002/communications", "Fleet card leakage");
        for (JsonElement open : VisitsBackend.get("accounts/Downtraders").getAsJsonArray()) {
            assertTrue(open.getAsJsonObject().get("id").getAsLong() != 7002);
        }
    }

    @Test
    public void anAccountPickedAfterAProspectShowsWhenItWasLastVisited() {
        ActivityController<ScheduleVisitActivity> screen = Robolectric.buildActivity(ScheduleVisitActivity.class,
                IntentFactory.createScheduleVisitIntent(RuntimeEnvironment.getApplication(), new Date())).setup();
        Visits.until("accounts and prospects loaded", ReachApplication.getAppComponent().getCustomerRepository()::isReady);
        // A prospect never visited hides the label; the account picked next was visited before.
        Visits.answer(screen, R.id.llNoCard, new Intent().putExtra("related_to_id", 2102L).putExtra("related_to_type", 1));
        Visits.answer(screen, R.id.accountCardTap, new Intent().putExtra("related_to_id", 1001L).putExtra("related_to_type", 0));

        TextView lastVisited = screen.get().findViewById(R.id.tvLastVisited);
        assertEquals(View.VISIBLE, lastVisited.getVisibility());
        assertTrue(lastVisited.getText().toString(), lastVisited.getText().toString().startsWith("Last visited on "));
        assertEquals("Al Noor Trading - Acc No. ACC-1001", ((TextView) screen.get().findViewById(R.id.tvDetails2)).getText().toString());
    }
}
