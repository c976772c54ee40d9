package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.pipeline.selector.OpportunitySelectActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A visit picks one of its account's or prospect's opportunities from the cache. */
@RunWith(RobolectricTestRunner.class)
public class OpportunitySelectActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void offersOnlyTheRelatedOpportunitiesAndReturnsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.until(() -> ReachApplication.getAppComponent().getOrderRepository().isLoaded());

        OpportunitySelectActivity prospect = Robolectric.buildActivity(OpportunitySelectActivity.class,
                IntentFactory.createOpportunitySelectIntent(app, RelatedToType.PROSPECT, 2102, 0)).setup().get();
        RecyclerView prospectList = list(prospect);
        assertEquals(1, prospectList.getAdapter().getItemCount());
        assertEquals("Clinic vehicle fuel cards", PipelineFragmentTest.title(prospectList, 0));

        OpportunitySelectActivity select = Robolectric.buildActivity(OpportunitySelectActivity.class,
                IntentFactory.createOpportunitySelectIntent(app, RelatedToType.ACCOUNT, 1002, 77)).setup().get();
        RecyclerView rows = list(select);
        assertEquals(1, rows.getAdapter().getItemCount());
        ((EditText) select.findViewById(R.id.etSearch)).setText("lubricant");
        TestApp.pump(100);
        assertEquals(0, rows.getAdapter().getItemCount());
        ((EditText) select.findViewById(R.id.etSearch)).setText("TYRE");
        TestApp.pump(100);
        rows.layout(0, 0, 1080, 2000);
        TestApp.pump(100);
        assertFalse(shadowOf(select).getOptionsMenu().findItem(R.id.menuDone).isEnabled());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestApp.pump(100);
        assertTrue(shadowOf(select).getOptionsMenu().findItem(R.id.menuDone).isEnabled());
        shadowOf(select).clickMenuItem(R.id.menuDone);
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(5002, result.getLongExtra("result_opportunity_id", 0));
        assertEquals("Truck tyre supply", result.getStringExtra("result_opportunity_name"));
        assertEquals(77, result.getLongExtra("result_communication_id", 0));
    }

    private static RecyclerView list(Activity activity) {
        TestApp.pump(200);
        RecyclerView list = activity.findViewById(R.id.rvOpportunities);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }
}
