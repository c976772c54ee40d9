package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.search.account_prospect.MyAccountsProspectsActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.ReachBackend;

/** My prospects come from the local customer cache, filter as typed, open and dial. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountsProspectsActivityTest {

    private static ReachBackend backend;

    @BeforeClass
    public static void backend() {
        backend = TestApp.startBackend();
    }

    @Test
    public void myProspectsListFiltersOpensTheCardAndCallsThePrimaryContact() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = IntentFactory.createMyAccountsProspectsIntent(RuntimeEnvironment.getApplication(), RelatedToType.PROSPECT);
        MyAccountsProspectsActivity activity = Robolectric.buildActivity(MyAccountsProspectsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvAccounts);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            TestApp.pump(100);
        }
        assertEquals(2, list.getAdapter().getItemCount()); // Blue Wave Marine, Palm Grove Clinics

        ((EditText) activity.findViewById(R.id.etSearch)).setText("karimi"); // Palm Grove's primary contact
        TestApp.pump(100);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Palm Grove Clinics", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProspectCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2102L, card.getLongExtra(ProspectCardActivity.ARG_PROSPECT_ID, 0));

        row.findViewById(R.id.btnMore).performClick();
        TestApp.pump(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(null, 2, 2); // Check in, Schedule visit, Call, E-mail
        TestApp.pump(200);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97143006001", dial.getDataString());
    }

    @Test
    public void callingAnAccountWithoutACustomerSaysItIsNotFound() throws Exception {
        // Calling an account that has no customer shows "Not found" instead of crashing the list.
        Field field = ReachBackend.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(backend);
        field = store.getClass().getDeclaredField("accounts");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") List<JsonObject> accounts = (List<JsonObject>) field.get(store);
        JsonObject kiosk = new JsonParser().parse("{\"id\":1005,\"number\":\"ACC-1005\",\"name\":\"Dune Kiosks\","
                + "\"outstandingAmount\":0,\"customerId\":0,\"assignedToUser\":\"Test User\",\"products\":[]}").getAsJsonObject();
        synchronized (store) {
            accounts.add(kiosk);
        }
        try {
            TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
            Intent intent = IntentFactory.createMyAccountsProspectsIntent(RuntimeEnvironment.getApplication(), RelatedToType.ACCOUNT);
            MyAccountsProspectsActivity activity = Robolectric.buildActivity(MyAccountsProspectsActivity.class, intent).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvAccounts);
            for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
                TestApp.pump(100);
            }
            ((EditText) activity.findViewById(R.id.etSearch)).setText("dune");
            TestApp.pump(100);
            assertEquals(1, list.getAdapter().getItemCount());
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
            TestApp.pump(100);
            findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                    .performItemClick(null, 2, 2); // Check in, Schedule visit, Call, E-mail
            TestApp.pump(200);

            assertEquals("Not found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            synchronized (store) {
                accounts.remove(kiosk);
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
