package com.galtaro.reachsfa.leads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.leads.details.LeadDetailsActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** My leads from GET leads, searched from the toolbar, a tap opens the lead. */
@RunWith(RobolectricTestRunner.class)
public class LeadsFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Signs in, opens the main screen and "Leads" from the drawer, and waits for the list. */
    static ActivityController<MainActivity> openLeads() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onNavigationItemSelected(new RoboMenuItem(R.id.nav_leads));
        TestApp.pump(200);
        for (int i = 0; i < 50 && leads(main.get()).getAdapter().getItemCount() == 0; i++) {
            TestApp.pump(100);
        }
        return main;
    }

    static RecyclerView leads(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvLeads);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvLeadName)).getText().toString();
    }

    @Test
    public void listsSearchesAndOpensALead() {
        MainActivity main = openLeads().get();
        RecyclerView list = leads(main);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Oasis Catering", name(list, 0));
        assertEquals("Amal Haddad", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvContactFullName)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.menuSearchInFragment);
        TestApp.pump(100);
        assertEquals(0, leads(main).getAdapter().getItemCount());
        EditText query = main.findViewById(R.id.etToolbarSearch);
        query.setText("courier");
        assertEquals(1, leads(main).getAdapter().getItemCount());
        assertEquals("Metro Couriers", name(leads(main), 0));
        query.setText("zayed");
        assertEquals("Crescent Schools", name(leads(main), 0));
        query.setText("nobody");
        assertEquals(0, leads(main).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.no_lead_result, "nobody"), ((TextView) main.findViewById(R.id.tvNoResults)).getText().toString());

        query.setText("zayed");
        leads(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(6003, details.getLongExtra(LeadDetailsActivity.ARG_LEAD_ID, 0));
    }
}
