package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.account_details.tab.info.gcs.GCSCasesActivity;
import com.galtaro.reachsfa.screen.account_details.tab.products.charts.ProductionChartsActivity;
import com.galtaro.reachsfa.screen.contact.ContactDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account card loads the account with its contacts and fills its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountCardActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent, int viewId) {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 50 && activity.findViewById(viewId) == null; i++) {
            TestApp.pump(100);
        }
        return activity;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theCardShowsTheAccountAndItsTabsLeadOn() {
        Intent intent = IntentFactory.createAccountCardIntent(RuntimeEnvironment.getApplication(), 1001);
        AccountCardActivity card = open(AccountCardActivity.class, intent, R.id.tvAccountOutstandingAmount);

        assertEquals("Al Noor Trading", ((TextView) card.findViewById(R.id.tvAccountCardTitle)).getText().toString());
        assertEquals("$ 12,500.50", ((TextView) card.findViewById(R.id.tvAccountOutstandingAmount)).getText().toString());
        card.findViewById(R.id.btnGCSCases).performClick();
        Intent cases = shadowOf(card).getNextStartedActivity();
        assertEquals(GCSCasesActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals(1001L, cases.getLongExtra(GCSCasesActivity.ARG_ACCOUNT_ID, 0));

        // contacts tab: the header and both contacts, each once (no other contacts)
        RecyclerView contacts = (RecyclerView) card.findViewById(R.id.rvContacts);
        assertEquals(3, contacts.getAdapter().getItemCount());
        row(contacts, 2).performClick();
        Intent contact = shadowOf(card).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(3002L, contact.getLongExtra(ContactDetailsActivity.ARG_CONTACT_ID, 0));
        assertEquals(1001L, contact.getLongExtra(ContactDetailsActivity.ARG_ACCOUNT_ID, 0));

        card.findViewById(R.id.btnAccountCardCall).performClick(); // the billing contact, Mariam Saleh
        assertEquals("tel:+97143001002", shadowOf(card).getNextStartedActivity().getDataString());

        ((ViewPager) card.findViewById(R.id.vpAccountCard)).setCurrentItem(2);
        TestApp.pump(300);
        card.findViewById(R.id.btnProductionCharts).performClick();
        Intent charts = shadowOf(card).getNextStartedActivity();
        assertEquals(ProductionChartsActivity.class.getName(), charts.getComponent().getClassName());
        assertEquals(1001L, charts.getLongExtra(ProductionChartsActivity.ARG_ACCOUNT_ID, 0));
    }
}
