package com.galtaro.reachsfa.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.pipeline.Screens;
import com.galtaro.reachsfa.screen.leads.details.LeadDetailsActivity;
import com.galtaro.reachsfa.screen.leads.details.disqualify.DisqualifyLeadActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Disqualifying a lead with a reason from GET leads/disqualifyReasons and a comment. */
@RunWith(RobolectricTestRunner.class)
public class DisqualifyLeadActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void disqualifiesTheLeadWithAReason() {
        ActivityController<MainActivity> main = LeadsFragmentTest.openLeads();
        LeadsFragmentTest.leads(main.get()).findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens<LeadDetailsActivity> details = Screens.next(main, LeadDetailsActivity.class);
        shadowOf(details.activity).clickMenuItem(R.id.menuDisqualifyLead);
        Screens<DisqualifyLeadActivity> form = Screens.next(details.controller, DisqualifyLeadActivity.class);
        TestApp.pump(100);
        assertFalse(shadowOf(form.activity).getOptionsMenu().findItem(R.id.menuDone).isEnabled());

        form.activity.findViewById(R.id.btnSelectReason).performClick();
        TestApp.pump(100);
        Fragment sheet = form.activity.getSupportFragmentManager().findFragmentByTag("select_reason");
        RecyclerView reasons = sheet.getView().findViewById(R.id.rvList);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 2000);
        assertEquals(5, reasons.getAdapter().getItemCount());
        TextView duplicate = (TextView) reasons.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Duplicate lead", duplicate.getText().toString());
        duplicate.performClick();
        TestApp.pump(100);
        assertEquals("Duplicate lead", ((TextView) form.activity.findViewById(R.id.btnSelectReason)).getText().toString());
        ((EditText) form.activity.findViewById(R.id.etComment)).setText("Same fleet as Metro Couriers LLC ");
        assertTrue(shadowOf(form.activity).getOptionsMenu().findItem(R.id.menuDone).isEnabled());

        shadowOf(form.activity).clickMenuItem(R.id.menuDone);
        Screens.until(form.activity::isFinishing);
        assertTrue(form.activity.isFinishing());
        form.backTo(details.controller);
        assertTrue(details.activity.isFinishing());
        details.backTo(main);
        TestApp.pump(200);

        RecyclerView leads = LeadsFragmentTest.leads(main.get());
        assertEquals(2, leads.getAdapter().getItemCount());
        assertEquals("Crescent Schools", LeadsFragmentTest.name(leads, 1));
    }
}
