package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.products.ProductsActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.OpportunityCardActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors.CompetitorsActivity;
import com.galtaro.reachsfa.screen.reminders.edit.AddEditReminderActivity;
import com.galtaro.reachsfa.screen.scanner.DocumentScannerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap in the pipeline opens the opportunity card, loaded from GET opportunities/{id}, and its links. */
@RunWith(RobolectricTestRunner.class)
public class OpportunityCardActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void showsTheOpportunityAndOpensItsParts() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pipeline = PipelineFragmentTest.open(main, R.id.nav_pipeline, R.id.rvOpportunities);
        pipeline.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();

        OpportunityCardActivity card = Robolectric.buildActivity(OpportunityCardActivity.class, intent).setup().get();
        Screens.until(() -> text(card, R.id.tvTitle).length() > 0);
        assertEquals("Truck tyre supply", text(card, R.id.tvTitle));
        assertEquals("Ref. OPP-005002", text(card, R.id.tvOpportunityReferenceNumber));
        assertEquals("Trading", text(card, R.id.tvOpportunityStage));
        assertEquals("90% probability", text(card, R.id.tvOpportunityProbability));
        assertEquals("Harbour Logistics FZE", text(card, R.id.tvDetails1));
        assertEquals("Harbour Logistics - Acc No. ACC-1002", text(card, R.id.tvDetails2));

        card.findViewById(R.id.tvCompetitors).performClick();
        CompetitorsActivity competitors = Robolectric.buildActivity(CompetitorsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) competitors.findViewById(R.id.rvCompetitors)).getAdapter().getItemCount());

        card.findViewById(R.id.tvProducts).performClick();
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView productList = products.findViewById(R.id.rvProducts);
        productList.measure(0, 0);
        productList.layout(0, 0, 1080, 2000);
        assertEquals(1, productList.getAdapter().getItemCount());
        assertEquals("Tyres", ((TextView) productList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvTitle)).getText().toString());

        shadowOf(card).clickMenuItem(R.id.menuScanDocument);
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(DocumentScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(3, scan.getIntExtra(DocumentScannerActivity.ARG_TYPE, 0));
        assertEquals(5002L, scan.getLongExtra(DocumentScannerActivity.ARG_ID, 0));
    }

    @Test
    public void addReminderWaitsForTheCardToLoad() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(app).clearNextStartedActivities();
        OpportunityCardActivity card = Robolectric.buildActivity(OpportunityCardActivity.class,
                IntentFactory.createOpportunityCardIntent(app, 5002)).create().start().get();

        // Add reminder does nothing while the card is loading, and opens the reminder for it once loaded.
        shadowOf(card).clickMenuItem(R.id.menuAddReminder);
        assertNull(shadowOf(app).getNextStartedActivity());
        Screens.until(() -> text(card, R.id.tvTitle).length() > 0);
        shadowOf(card).clickMenuItem(R.id.menuAddReminder);
        assertEquals("Truck tyre supply", shadowOf(app).getNextStartedActivity()
                .getStringExtra(AddEditReminderActivity.ARG_PREDEFINED_TITLE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
