package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The in-visit widget: contact location, opportunity link, check-out and completing now. */
@RunWith(RobolectricTestRunner.class)
public class VisitWidgetTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Before
    public void device() {
        Visits.atBrandenburgerTor();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Visits.customerCache();
    }

    private static PreferencesStore prefs() {
        return ReachApplication.getAppComponent().getPreferences();
    }

    private static JsonObject visit(long id) {
        return VisitsBackend.get("communications/" + id).getAsJsonObject();
    }

    @Test
    public void movesTheBillingContactToWhereTheUserIs() {
        ActivityController<VisitDetailsActivity> details = Visits.checkInFromDetails(4005);
        VisitDetailsActivity activity = details.get();
        Visits.tap(activity.findViewById(R.id.visitWidget)); // collapses it
        TestApp.pump(1000);
        // The check-in put the visit where the user is; the visit's map puts it back at the planned
        // place, so the visit and the user's place differ and the widget asks about the contact.
        Address planned = new Address();
        planned.setCity("Dubai");
        planned.setStreet("Road S10");
        planned.setLatitude(25.0115);
        planned.setLongitude(55.0613);
        Visits.answer(details, R.id.tvWhereAddressLabel, new Intent().putExtra("result_address", planned));
        Visits.until("visit moved back to Dubai", () -> "Dubai".equals(prefs().getCheckInInfo().getAddress().getCity()));
        assertEquals("Dubai", visit(4005).getAsJsonObject("address").get("city").getAsString());

        Visits.tap(activity.findViewById(R.id.visitWidget)); // expands it again
        TestApp.pump(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locationAlert).getVisibility());
        activity.findViewById(R.id.btnCheckInLocationYesUpdate).performClick();
        Visits.until("contact updated", () -> activity.findViewById(R.id.locationAlertUpdated).getVisibility() == View.VISIBLE);

        assertEquals("Berlin", VisitsBackend.get("contacts/3003").getAsJsonObject().getAsJsonObject("address").get("city").getAsString());
        assertEquals("Berlin", visit(4005).getAsJsonObject("address").get("city").getAsString());
    }

    @Test
    public void linksAnOpportunityChecksOutAndCompletesNow() {
        VisitDetailsActivity activity = Visits.checkInFromDetails(4007).get();
        activity.findViewById(R.id.btnCheckInWidgetOpportunity).performClick();
        TestApp.pump(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnButton2).performClick();
        TestApp.pump(800);
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        // As the selection screen answers: the opportunity, and the visit it was opened for.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent()
                .putExtra("result_opportunity_id", 5001L).putExtra("result_opportunity_name", "Lubricant supply extension")
                .putExtra("result_communication_id", select.getLongExtra("arg_communication_id", 0)));
        Visits.until("opportunity linked", () -> prefs().getCheckInInfo().getStartTime() == 5001);
        assertEquals(5001, visit(4007).get("opportunityID").getAsLong());

        Visits.tap(activity.findViewById(R.id.visitWidget));
        TestApp.pump(1000);
        ((EditText) activity.findViewById(R.id.etCheckInWidgetOutcome)).setText("Delivery schedule agreed");
        activity.findViewById(R.id.btnCheckInWidgetCheckOut).performClick();
        Visits.until("checked out", () -> prefs().getCheckInInfo().getStep() == CheckInItem.Step.CHECKED_OUT);
        assertEquals("Pending", visit(4007).get("status").getAsString());

        TestApp.pump(500);
        activity.findViewById(R.id.btnCheckInCompleteItNow).performClick();
        Visits.until("widget closed", () -> prefs().getCheckInInfo() == null);
        assertEquals("Completed", visit(4007).get("status").getAsString());
        assertEquals("Delivery schedule agreed", visit(4007).get("outcome").getAsString());
    }
}
