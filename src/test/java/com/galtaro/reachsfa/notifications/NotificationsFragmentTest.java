package com.galtaro.reachsfa.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.schedule.ScheduleVisitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downtrader list, its row tap and popup actions (schedule, mute, call), and the drawer badge. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private RecyclerView listOf(int rows) {
        for (int i = 0; i < 100; i++) {
            RecyclerView list = main.findViewById(R.id.rvNotifications);
            if (list != null && list.getAdapter().getItemCount() == rows) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
            TestApp.pump(50);
        }
        throw new AssertionError("the list never held " + rows + " items");
    }

    /** Opens the row's popup and picks the entry with that title. */
    private void popup(View row, String title) {
        row.findViewById(R.id.btnMore).performClick();
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                items.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    @Test
    public void listsOpensSchedulesMutesAndCalls() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        TextView badge = nav.getMenu().findItem(R.id.nav_notifications).getActionView().findViewById(R.id.tvCounter);
        for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) TestApp.pump(50);
        assertEquals("2", badge.getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        RecyclerView list = listOf(4); // day header, 7001 (Al Noor), day header, 7002 (Harbour)
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Product Lubricants - Al Noor Trading has been flagged as downtrading",
                ((TextView) first.findViewById(R.id.tvNotification)).getText().toString());

        first.performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1001L, card.getLongExtra(AccountCardActivity.ARG_ACCOUNT_ID, 0));

        popup(first, "Schedule visit");
        Intent visit = null;
        for (int i = 0; i < 100 && visit == null; i++) {
            TestApp.pump(50);
            visit = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ScheduleVisitActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(7001L, visit.getLongExtra(ScheduleVisitActivity.ARG_NOTIFICATION_ID, 0));

        popup(first, "Mute");
        list = listOf(2); // the muted one is gone from the server's list
        popup(list.getLayoutManager().findViewByPosition(1), "Call");
        Intent dial = null;
        for (int i = 0; i < 100 && dial == null; i++) {
            TestApp.pump(50);
            dial = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97148002001", dial.getDataString()); // Harbour's billing contact
        listOf(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
    }
}
