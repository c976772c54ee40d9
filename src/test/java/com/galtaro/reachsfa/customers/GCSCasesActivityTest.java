package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.account_details.tab.info.gcs.GCSCasesActivity;
import com.galtaro.reachsfa.screen.account_details.tab.info.gcs.details.GCSCaseDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An account's GCS cases are listed; a related case opens its details, loaded by id. */
@RunWith(RobolectricTestRunner.class)
public class GCSCasesActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void casesListAndARelatedCaseOpensItsDetails() {
        Intent intent = IntentFactory.createGcsCasesIntent(RuntimeEnvironment.getApplication(), 1001);
        GCSCasesActivity list = AccountCardActivityTest.open(GCSCasesActivity.class, intent, R.id.rvCases);
        RecyclerView cases = (RecyclerView) list.findViewById(R.id.rvCases);
        for (int i = 0; i < 50 && cases.getAdapter() == null; i++) {
            TestApp.pump(100);
        }
        assertEquals(2, cases.getAdapter().getItemCount());
        View first = AccountCardActivityTest.row(cases, 0);
        assertEquals("Invoice dispute", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup related = (ViewGroup) first.findViewById(R.id.vgRelatedCases);
        assertEquals("GCS-24-0790", ((TextView) related.getChildAt(0)).getText().toString());
        related.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(8002L, details.getLongExtra(GCSCaseDetailsActivity.ARG_CASE, 0));

        GCSCaseDetailsActivity screen = Robolectric.buildActivity(GCSCaseDetailsActivity.class, details).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.tvTitle);
        for (int i = 0; i < 50 && title.getText().length() == 0; i++) {
            TestApp.pump(100);
        }
        assertEquals("Card replacement", title.getText().toString());
        assertEquals("Ali Saeed", ((TextView) screen.findViewById(R.id.tvAssignee)).getText().toString());
        ViewGroup back = (ViewGroup) screen.findViewById(R.id.vgRelatedCases);
        assertEquals("GCS-24-0811", ((TextView) back.getChildAt(0)).getText().toString());
        back.getChildAt(0).performClick();
        assertEquals(8001L, shadowOf(screen).getNextStartedActivity().getLongExtra(GCSCaseDetailsActivity.ARG_CASE, 0));
        assertTrue(!screen.isFinishing());
    }
}
