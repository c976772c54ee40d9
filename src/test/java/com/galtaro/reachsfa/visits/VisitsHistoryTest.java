package com.galtaro.reachsfa.visits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.account_details.tab.info.visits.VisitsHistoryActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The visit history of an account and of an opportunity, newest first; a row opens the visit. */
@RunWith(RobolectricTestRunner.class)
public class VisitsHistoryTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static String subjects(VisitsHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvVisits);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            out.append(out.length() > 0 ? " | " : "").append(((TextView) row.itemView.findViewById(R.id.tvTitle)).getText());
        }
        return out.toString();
    }

    @Test
    public void listsTheVisitsOfAnAccountAndOfAnOpportunity() {
        Visits.wallClock();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        VisitsHistoryActivity account = Robolectric.buildActivity(VisitsHistoryActivity.class,
                IntentFactory.createAccountVisitsHistoryIntent(RuntimeEnvironment.getApplication(), 1001)).setup().get();
        VisitsHistoryActivity opportunity = Robolectric.buildActivity(VisitsHistoryActivity.class,
                IntentFactory.createOpportunityVisitsHistoryIntent(RuntimeEnvironment.getApplication(), 5004)).setup().get();
        TestApp.pump(1500);

        assertEquals("Lubricant delivery follow-up | Quarterly review | Monthly check-in", subjects(account));
        assertEquals("Price list walk-through | Introduce marine lubricants", subjects(opportunity));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_linked_visits), opportunity.getTitle());

        ((RecyclerView) account.findViewById(R.id.rvVisits)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(account).getNextStartedActivity();
        assertEquals(VisitDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4001, details.getLongExtra(VisitDetailsActivity.ARG_VISIT_ID, 0));
    }
}
