package com.galtaro.reachsfa.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.interactor.dashboard.DashboardData;
import com.galtaro.reachsfa.model.ClosingRatio;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.PipelineStage;
import com.galtaro.reachsfa.screen.dashboard.DashboardFragment;
import com.galtaro.reachsfa.screen.dashboard.pipeline.PipelineChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.pipeline.PipelineDataEvent;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.RevenueChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.ShipmentsChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.visits.VisitsChartsFragment;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** My dashboard (gadget 2): the pipeline, visits, revenue and shipments pages from the Dashboards calls. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    private MainActivity main;
    private Throwable pageError;

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Selects the page and returns the texts of its fragment once the one with that id is filled. */
    private List<String> page(int position, Class<? extends Fragment> type, int filledId) {
        DashboardFragment dashboard = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DashboardFragment) dashboard = (DashboardFragment) f;
        }
        ((ViewPager) dashboard.getView().findViewById(R.id.viewpager)).setCurrentItem(position, false);
        for (int i = 0; i < 200; i++) {
            TestApp.pump(50);
            for (Fragment f : dashboard.getChildFragmentManager().getFragments()) {
                View filled = type.isInstance(f) ? f.getView().findViewById(filledId) : null;
                if (filled instanceof TextView ? ((TextView) filled).length() > 0
                        : filled != null && ((ViewGroup) filled).getChildCount() > 0) {
                    List<String> texts = new ArrayList<>();
                    collect(f.getView(), texts);
                    return texts;
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " was never filled");
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    @Test
    public void myDashboardShowsMyPipelineVisitsRevenueAndShipments() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_dashboard, 0);
        TestApp.pump(200);
        assertEquals(main.getString(R.string.action_my_dashboard), main.getSupportActionBar().getTitle());

        // Only the user's own open opportunities (Sara's 5006 is not in it); won 2 of 3 closed.
        List<String> pipeline = page(0, PipelineChartsFragment.class, R.id.llChartContainer);
        assertTrue(pipeline.toString(), pipeline.containsAll(List.of("You have", "$8,000.00", "3 active opportunities",
                "Identified - 1 out of 3", "$300.00", "Proposal - 1 out of 3", "$2,400.00",
                "Trading - 1 out of 3", "$2,250.00", "Closing ratio - 67%")));

        // The month's target (20) and the gained prospect (Blue Wave Marine) do not depend on the day.
        List<String> visits = page(1, VisitsChartsFragment.class, R.id.tvTitle5);
        assertTrue(visits.toString(), visits.containsAll(List.of("You had", "You visited",
                "20 visits, you have completed", "1 new account")));
        assertTrue(visits.toString(), visits.stream().anyMatch(t -> t.matches("\\d+ visits? so far")));

        // The current quarter's targets per product, revenue and the other measure apart.
        List<String> revenue = page(2, RevenueChartsFragment.class, R.id.llChartContainer);
        assertEquals(3, revenue.stream().filter(t -> t.matches("(FLT|LUB|TYR) - \\$[\\d,.]+ vs\\. \\$.*")).count());
        assertTrue(revenue.toString(), revenue.stream().anyMatch(t -> t.matches("LUB - \\$[\\d,.]+ vs\\. \\$15,000\\.00")));
        List<String> shipments = page(3, ShipmentsChartsFragment.class, R.id.llChartContainer);
        assertTrue(shipments.toString(), shipments.stream().anyMatch(t -> t.matches("FLT - \\$[\\d,.]+ vs\\. \\$3\\.00")));
        assertTrue(shipments.toString(), shipments.stream().noneMatch(t -> t.startsWith("TYR")));
    }

    /** What a page threw while it took data from the event bus. */
    @Subscribe
    public void on(SubscriberExceptionEvent e) {
        pageError = e.throwable;
    }

    /** A pipeline that comes back with no records shows the empty view, and the page takes it without an error. */
    @Test
    public void aPipelineWithNoRecordsShowsTheEmptyView() throws Exception {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_dashboard, 0);
        TestApp.pump(200);
        page(0, PipelineChartsFragment.class, R.id.llChartContainer);

        Constructor<DashboardData> data = DashboardData.class.getDeclaredConstructor(DashboardFilter.class, PipelineStage[].class, ClosingRatio.class);
        data.setAccessible(true);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new PipelineDataEvent(data.newInstance(DashboardFilter.create(), null, new ClosingRatio())));
        EventBus.getDefault().unregister(this);
        View empty = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof PipelineChartsFragment) empty = page.getView().findViewById(R.id.empty);
            }
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(pageError);
    }
}
