package com.galtaro.reachsfa.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.dashboard.DashboardFragment;
import com.galtaro.reachsfa.screen.dashboard.filter.FilterDashboardActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.employee.SelectEmployeeActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.entity.SelectEntityActivity;
import com.galtaro.reachsfa.screen.dashboard.filter.team.SelectTeamActivity;
import com.galtaro.reachsfa.screen.dashboard.pipeline.PipelineChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.RevenueChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.visits.VisitsChartsFragment;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** My team dashboard (gadget 1) and its filter: entity -> team -> employee narrows every Dashboards call. */
@RunWith(RobolectricTestRunner.class)
public class TeamDashboardFilterTest {

    private MainActivity main;

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private DashboardFragment dashboard() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashboardFragment) return (DashboardFragment) f;
        }
        throw new AssertionError("no dashboard");
    }

    /** Selects the page and returns its fragment's texts once one of them starts with the given one. */
    private List<String> page(int position, Class<? extends Fragment> type, String shown) {
        ((ViewPager) dashboard().getView().findViewById(R.id.viewpager)).setCurrentItem(position, false);
        for (int i = 0; i < 200; i++) {
            TestApp.pump(50);
            for (Fragment f : dashboard().getChildFragmentManager().getFragments()) {
                List<String> texts = new ArrayList<>();
                if (type.isInstance(f)) collect(f.getView(), texts);
                if (texts.stream().anyMatch(t -> t.startsWith(shown))) return texts;
            }
        }
        throw new AssertionError(type.getSimpleName() + " never showed " + shown);
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps the row with that name in the picker, then Done; the picker's result goes back to the filter screen, which shows it. */
    private static void pick(ActivityController<FilterDashboardActivity> screen, int selector, int listId, String name) {
        FilterDashboardActivity filter = screen.get();
        filter.findViewById(selector).findViewById(R.id.btnEdit).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            TestApp.pump(50);
            started = shadowOf(filter).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(filter).getNextStartedActivityForResult().intent;
        }
        Class<? extends Activity> type = listId == R.id.rvEntities ? SelectEntityActivity.class
                : listId == R.id.rvEntityTeams ? SelectTeamActivity.class : SelectEmployeeActivity.class;
        assertEquals(type.getName(), started.getComponent().getClassName());
        screen.pause().stop();
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        TestApp.pump(100);
        RecyclerView list = picker.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                row.performClick();
                found = true;
            }
        }
        assertTrue("no row " + name, found);
        TestApp.pump(100);
        assertTrue(((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuDone, 0));
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        screen.restart();
        shadowOf(filter).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        screen.resume();
        assertEquals(name, ((TextView) filter.findViewById(selector).findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void theFilterNarrowsEveryPageToTheChosenEmployee() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_team_dashboard, 0);
        TestApp.pump(200);
        // Unfiltered, the team is the user's own (Test User and Sara Haddad: 3 + 1 open opportunities).
        assertTrue(page(0, PipelineChartsFragment.class, "At the moment my team has").contains("4 active opportunities"));

        for (int i = 0; i < 100 && !"Filters".equals(String.valueOf(menuItem(main, R.id.menuFilters).getTitle())); i++) {
            TestApp.pump(50);
        }
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuFilters, 0));
        ShadowActivity.IntentForResult toFilters = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilterDashboardActivity.class.getName(), toFilters.intent.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<FilterDashboardActivity> screen = Robolectric.buildActivity(FilterDashboardActivity.class, toFilters.intent).setup();
        FilterDashboardActivity filter = screen.get();

        filter.findViewById(R.id.radioFilterBy).performClick();
        pick(screen, R.id.filterSelectorEntity, R.id.rvEntities, "DXB");
        pick(screen, R.id.filterSelectorEntityTeam, R.id.rvEntityTeams, "Dubai Central");
        pick(screen, R.id.filterSelectorEntityTeamEmployee, R.id.rvEntityTeamEmployees, "Sara Haddad");
        assertTrue(((Toolbar) filter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuDone, 0));
        assertTrue(filter.isFinishing());
        controller.restart();
        shadowOf(main).receiveResult(toFilters.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        controller.resume();

        // entity=DXB&teamid=11&userid=102 on each call: Sara's one opportunity, her visit target of 24.
        assertTrue(page(0, PipelineChartsFragment.class, "At the moment Sara Haddad has").contains("1 active opportunities"));
        assertTrue(page(1, VisitsChartsFragment.class, "This month Sara Haddad had").contains("24 visits, the team has completed"));
        List<String> revenue = page(2, RevenueChartsFragment.class, "TYR - ");
        assertTrue(revenue.toString(), revenue.contains("of Sara Haddad")
                && revenue.stream().anyMatch(t -> t.matches("TYR - \\$[\\d,.]+ vs\\. \\$12,000\\.00")));
        for (int i = 0; i < 100 && !"Filter: 3".equals(String.valueOf(menuItem(main, R.id.menuFilters).getTitle())); i++) {
            TestApp.pump(50);
        }
        assertEquals("Filter: 3", String.valueOf(menuItem(main, R.id.menuFilters).getTitle()));
    }
}
