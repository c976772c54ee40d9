package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.NewOpportunityActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors.EditCompetitorsActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.products.ProductsActivity;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add.AddProductActivity;
import com.galtaro.reachsfa.screen.pipeline.opportunity_card.OpportunityCardActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A new opportunity for an account, with a product and a competitor, saved with POST opportunities. */
@RunWith(RobolectricTestRunner.class)
public class NewOpportunityActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void createsAnOpportunityThatJoinsThePipeline() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView pipeline = PipelineFragmentTest.open(mainController.get(), R.id.nav_pipeline, R.id.rvOpportunities);
        mainController.get().findViewById(R.id.fab).performClick();
        Screens<NewOpportunityActivity> form = Screens.next(mainController, NewOpportunityActivity.class);
        ActivityController<NewOpportunityActivity> formController = form.controller;

        // Step 1: the account.
        form.activity.findViewById(R.id.llNoCard).performClick();
        Screens<RelatedToActivity> relatedTo = Screens.next(formController, RelatedToActivity.class);
        relatedTo.activity.onItemSelected(RelatedToType.ACCOUNT, 1001);
        shadowOf(relatedTo.activity).clickMenuItem(R.id.menuDone);
        relatedTo.backTo(formController);
        Screens.until(() -> form.activity.findViewById(R.id.tvDetails1) != null);
        assertEquals("Al Noor Trading LLC", text(form.activity, R.id.tvDetails1));

        // Step 2: the form.
        ((EditText) form.activity.findViewById(R.id.etTitle)).setText("Depot lubricants");
        ((EditText) form.activity.findViewById(R.id.etProbabilityToGain)).setText("35");

        form.activity.findViewById(R.id.btnEditProducts).performClick();
        Screens<ProductsActivity> products = Screens.next(formController, ProductsActivity.class);
        products.activity.findViewById(R.id.fab).performClick();
        Screens<AddProductActivity> add = Screens.next(products.controller, AddProductActivity.class);
        add.activity.findViewById(R.id.btnSelectProduct).performClick();
        pick(add.activity, "Lubricants");
        add.activity.findViewById(R.id.btnSelectSubProduct).performClick();
        pick(add.activity, "Hydraulic oil");
        ((EditText) add.activity.findViewById(R.id.etEstimatedRevenue)).setText("2750");
        TestApp.pump(100);
        assertTrue(shadowOf(add.activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
        shadowOf(add.activity).clickMenuItem(R.id.menuSave);
        add.backTo(products.controller);
        shadowOf(products.activity).clickMenuItem(R.id.menuDone);
        products.backTo(formController);
        assertEquals("Lubricants (Hydraulic oil)", text(form.activity, R.id.tvProducts));

        form.activity.findViewById(R.id.btnEditCompetitors).performClick();
        Screens<EditCompetitorsActivity> competitors = Screens.next(formController, EditCompetitorsActivity.class);
        RecyclerView competitorList = laidOut(competitors.activity.findViewById(R.id.rvCompetitors));
        competitorList.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(competitors.activity).clickMenuItem(R.id.menuDone);
        competitors.backTo(formController);
        assertEquals("FuelNet", text(form.activity, R.id.tvCompetitors));

        // Save.
        TestApp.pump(100);
        assertTrue(shadowOf(form.activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
        shadowOf(form.activity).clickMenuItem(R.id.menuSave);
        Screens.until(form.activity::isFinishing);
        assertTrue(form.activity.isFinishing());
        long id = shadowOf(form.activity).getResultIntent().getLongExtra("result_opportunity_id", 0);
        assertTrue(id > 0);
        assertEquals("Depot lubricants", shadowOf(form.activity).getResultIntent().getStringExtra("result_opportunity_name"));

        // The saved opportunity heads the refreshed pipeline.
        form.backTo(mainController);
        Screens.until(() -> pipeline.getAdapter().getItemCount() == 5);
        laidOut(pipeline);
        assertEquals(5, pipeline.getAdapter().getItemCount());
        assertEquals("Depot lubricants", PipelineFragmentTest.title(pipeline, 0));
        OpportunityDetails saved = ReachApplication.getAppComponent().getOrderRepository().getItems().get(0);
        assertEquals(id, saved.getId());
        assertEquals(1001, saved.getAccount().getAccountId());
        assertEquals(OpportunityStage.IDENTIFIED, saved.getStage());
        assertEquals(35, saved.getProbabilityToGain());
        assertEquals("FuelNet", saved.getCompetitors());
        assertEquals("LUB-HYD", saved.getProducts().get(0).getSubProductCode());
        assertEquals(2750, saved.getProducts().get(0).getEstimatedValue());
    }

    @Test
    public void editsAnOpportunityFromItsCardWithPut() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<OpportunityCardActivity> cardController = Robolectric.buildActivity(
                OpportunityCardActivity.class, IntentFactory.createOpportunityCardIntent(app, 5003)).setup();
        Screens.until(() -> text(cardController.get(), R.id.tvTitle).length() > 0);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(cardController.get()).clickMenuItem(R.id.menuEdit);
        Screens<NewOpportunityActivity> form = Screens.next(cardController, NewOpportunityActivity.class);
        Screens.until(() -> form.activity.findViewById(R.id.etTitle) != null);
        EditText title = form.activity.findViewById(R.id.etTitle);
        assertEquals("Clinic vehicle fuel cards", title.getText().toString());
        assertEquals("Palm Grove Clinics", text(form.activity, R.id.tvDetails1));
        assertEquals("20%", text(form.activity, R.id.etProbabilityToGain));
        assertEquals("FuelNet", text(form.activity, R.id.tvCompetitors));
        assertEquals("Fleet cards (Fuel card)", text(form.activity, R.id.tvProducts));

        title.setText("Clinic fleet fuel cards");
        form.activity.findViewById(R.id.btnStageNext).performClick();
        TestApp.pump(100);
        shadowOf(form.activity).clickMenuItem(R.id.menuSave);
        Screens.until(form.activity::isFinishing);
        assertEquals(5003, shadowOf(form.activity).getResultIntent().getLongExtra("result_opportunity_id", 0));
        form.backTo(cardController);
        Screens.until(() -> text(cardController.get(), R.id.tvTitle).equals("Clinic fleet fuel cards"));
        assertEquals("Clinic fleet fuel cards", text(cardController.get(), R.id.tvTitle));
        assertEquals("Approached", text(cardController.get(), R.id.tvOpportunityStage));
    }

    @Test
    public void theProductPickerSurvivesTheAddProductScreenBeingRecreated() {
        Screens<AddProductActivity> add = addProductScreen();
        add.activity.findViewById(R.id.btnSelectProduct).performClick();
        Screens.until(() -> add.activity.getSupportFragmentManager().findFragmentByTag("list") != null);

        // Recreated with its picker open, as on rotation, the screen comes back instead of crashing.
        add.controller.recreate();
        AddProductActivity again = add.controller.get();
        assertFalse(again.isFinishing());
        assertEquals("Product", text(again, R.id.btnSelectProduct));
    }

    @Test
    public void theEditedOpportunitySurvivesTheFormBeingRecreated() throws Exception {
        long id = postOpportunity("{\"title\": \"Harbour lubricants\", \"accountId\": 1004, \"probabilityToGain\": 40, \"competition\": \"\"}");
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<NewOpportunityActivity> formController = Robolectric.buildActivity(NewOpportunityActivity.class,
                IntentFactory.createOpportunityEditIntent(RuntimeEnvironment.getApplication(), id, 0)).setup();
        Screens.until(() -> formController.get().findViewById(R.id.etTitle) != null);
        ((EditText) formController.get().findViewById(R.id.etTitle)).setText("Harbour lubricants 2");

        // Recreated, as on rotation, the form keeps the opportunity and what was typed, and saves both.
        formController.recreate();
        NewOpportunityActivity again = formController.get();
        TestApp.pump(100);
        assertEquals("40%", text(again, R.id.etProbabilityToGain));
        shadowOf(again).clickMenuItem(R.id.menuSave);
        Screens.until(again::isFinishing);
        assertEquals(id, shadowOf(again).getResultIntent().getLongExtra("result_opportunity_id", 0));
        assertEquals("Harbour lubricants 2", shadowOf(again).getResultIntent().getStringExtra("result_opportunity_name"));
    }

    @Test
    public void competitorsSaveWaitsForATickWhenNoneWereSaved() throws Exception {
        long id = postOpportunity("{\"title\": \"Cold store tyres\", \"accountId\": 1004, \"probabilityToGain\": 40, \"competition\": \"\"}");
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<NewOpportunityActivity> formController = Robolectric.buildActivity(NewOpportunityActivity.class,
                IntentFactory.createOpportunityEditIntent(RuntimeEnvironment.getApplication(), id, 0)).setup();
        Screens.until(() -> formController.get().findViewById(R.id.btnEditCompetitors) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        formController.get().findViewById(R.id.btnEditCompetitors).performClick();
        Screens<EditCompetitorsActivity> competitors = Screens.next(formController, EditCompetitorsActivity.class);

        // Done stays off until a competitor is ticked, and then saves only that one.
        assertFalse(shadowOf(competitors.activity).getOptionsMenu().findItem(R.id.menuDone).isEnabled());
        laidOut(competitors.activity.findViewById(R.id.rvCompetitors)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestApp.pump(100);
        assertTrue(shadowOf(competitors.activity).getOptionsMenu().findItem(R.id.menuDone).isEnabled());
        shadowOf(competitors.activity).clickMenuItem(R.id.menuDone);
        competitors.backTo(formController);
        assertEquals("PetroMax", text(formController.get(), R.id.tvCompetitors));
    }

    @Test
    public void anotherProductClearsTheChosenSubProduct() {
        Screens<AddProductActivity> add = addProductScreen();
        add.activity.findViewById(R.id.btnSelectProduct).performClick();
        pick(add.activity, "Lubricants");
        add.activity.findViewById(R.id.btnSelectSubProduct).performClick();
        pick(add.activity, "Hydraulic oil");
        ((EditText) add.activity.findViewById(R.id.etEstimatedRevenue)).setText("2750");
        add.activity.findViewById(R.id.btnSelectProduct).performClick();
        pick(add.activity, "Tyres");

        // The sub-product has to be chosen again for the new product before Save is offered.
        assertEquals("Sub-product", text(add.activity, R.id.btnSelectSubProduct));
        assertFalse(shadowOf(add.activity).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
    }

    /** Opens the add-product screen from the product list of a new opportunity for an account. */
    private static Screens<AddProductActivity> addProductScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<NewOpportunityActivity> formController = Robolectric.buildActivity(NewOpportunityActivity.class,
                IntentFactory.createNewOpportunityFromRelatedIntent(app, RelatedToType.ACCOUNT, 1001, 0)).setup();
        Screens.until(() -> formController.get().findViewById(R.id.btnEditProducts) != null);
        shadowOf(app).clearNextStartedActivities();
        formController.get().findViewById(R.id.btnEditProducts).performClick();
        Screens<ProductsActivity> products = Screens.next(formController, ProductsActivity.class);
        products.activity.findViewById(R.id.fab).performClick();
        return Screens.next(products.controller, AddProductActivity.class);
    }

    /** Adds an opportunity over the backend stand-in's own API, as another client would, and gives its id. */
    private static long postOpportunity(String body) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("reach.baseUrl") + "reach/api/v1/opportunities").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "Bearer stub-token-test.user-1");
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("id").getAsLong();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the row with that label in the list sheet the screen shows. */
    private static void pick(AppCompatActivity activity, String label) {
        Screens.until(() -> activity.getSupportFragmentManager().findFragmentByTag("list") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("list");
        RecyclerView rows = laidOut(sheet.getView().findViewById(R.id.rvList));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) rows.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().equals(label)) {
                row.performClick();
                TestApp.pump(100);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
