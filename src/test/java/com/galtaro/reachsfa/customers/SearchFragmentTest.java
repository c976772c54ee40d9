package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.search.SearchFragment;
import com.galtaro.reachsfa.screen.search.account_prospect.MyAccountsProspectsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The drawer's search asks the server as the user types and opens the hits' cards. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Signs in, opens the main screen and picks Search in the drawer. */
    private static MainActivity openSearch() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.pump(500);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_search));
        TestApp.pump(200);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SearchFragment);
        return main;
    }

    @Test
    public void typingSearchesTheServerAndATapOpensTheCard() {
        MainActivity main = openSearch();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rvAccountsProspects);

        ((EditText) root.findViewById(R.id.etSearch)).setText("harbour");
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            TestApp.pump(100);
        }
        // one section "Accounts": its header and Harbour Logistics
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1002L, card.getLongExtra(AccountCardActivity.ARG_ACCOUNT_ID, 0));

        ((EditText) root.findViewById(R.id.etSearch)).setText("zzzz");
        TestApp.pump(1000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.llNoResults).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.tvNoResults)).getText().toString().contains("'zzzz'"));

        root.findViewById(R.id.btnClear).performClick();
        root.findViewById(R.id.btnMyProspects).performClick();
        Intent prospects = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAccountsProspectsActivity.class.getName(), prospects.getComponent().getClassName());
    }

    @Test
    public void pullingWithAnEmptySearchFieldStopsTheSpinner() {
        MainActivity main = openSearch();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // A pull shows the spinner and tells the screen; with nothing to search for, the spinner goes away.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        TestApp.pump(1000);
        assertFalse(refresh.isRefreshing());
    }
}
