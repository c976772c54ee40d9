package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The pipeline lists the user's open opportunities from the cache, searches them and acts on one. */
@RunWith(RobolectricTestRunner.class)
public class PipelineFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Signs in, opens the main screen and the drawer item, and waits for its list to fill. */
    static RecyclerView open(MainActivity main, int navItem, int listId) {
        main.onNavigationItemSelected(new RoboMenuItem(navItem));
        TestApp.pump(200);
        RecyclerView list = main.findViewById(listId);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            TestApp.pump(100);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvOpportunityName)).getText().toString();
    }

    @Test
    public void listsSearchesAndCallsTheContact() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = open(main, R.id.nav_pipeline, R.id.rvOpportunities);

        // The user's four open opportunities, newest first (the unsuccessful one and a colleague's are not).
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Marine engine oil", title(list, 0));

        EditText search = main.findViewById(R.id.etSearch);
        search.setText("TYRE");
        TestApp.pump(100);
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Truck tyre supply", title(list, 0));
        search.setText("opp-00500");
        TestApp.pump(100);
        assertEquals(4, list.getAdapter().getItemCount());
        search.setText("no such deal");
        TestApp.pump(100);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(((TextView) main.findViewById(R.id.tvNoResults)).getText().toString().contains("no such deal"));

        // Popup "Call" on the tyre deal dials its contact.
        search.setText("tyre");
        TestApp.pump(100);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.menuCall) {
                items.performItemClick(null, i, 0);
            }
        }
        TestApp.pump(200);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97148002001", dial.getData().toString());
    }

    /** The menu list inside the popup window. */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
