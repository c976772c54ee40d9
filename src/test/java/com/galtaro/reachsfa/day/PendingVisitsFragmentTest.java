package com.galtaro.reachsfa.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The drawer header's pending-visits line opens the list of pending visits. */
@RunWith(RobolectricTestRunner.class)
public class PendingVisitsFragmentTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static void waitForList(MainActivity main) {
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < 50 && refresh.isRefreshing(); i++) {
            TestApp.pump(100);
        }
        TestApp.pump(100);
    }

    /** Completes a visit through the app's repository, as the visit details screen does. */
    private static void complete(long id) {
        ReachRepository repository = ReachApplication.getAppComponent().getNetworkManager();
        Object[] done = new Object[1];
        repository.getCommunication(id, new Callback<Communication>() {
            @Override
            public void onSuccess(Communication visit) {
                repository.completeCommunication(visit, new Callback<Long>() {
                    @Override
                    public void onSuccess(Long result) {
                        done[0] = result;
                    }

                    @Override
                    public void onError(InteractorException e) {
                        done[0] = e;
                    }
                });
            }

            @Override
            public void onError(InteractorException e) {
                done[0] = e;
            }
        });
        for (int i = 0; i < 50 && done[0] == null; i++) {
            TestApp.pump(100);
        }
        assertEquals(id, done[0]);
    }

    @Test
    public void listsThePendingVisitsOpensOneAndRefreshes() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MyTimelineFragmentTest.waitForTimeline(main);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getHeaderView(0).findViewById(R.id.tvPendingVisits).performClick();
        TestApp.pump(100);
        waitForList(main);

        RecyclerView list = main.findViewById(R.id.rvVisits);
        assertEquals(1, list.getChildCount());
        View visit = list.getChildAt(0);
        assertEquals("Outstanding invoices", ((TextView) visit.findViewById(R.id.tvTitle)).getText().toString());
        visit.performClick();
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VisitDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(4004L, details.intent.getLongExtra(VisitDetailsActivity.ARG_VISIT_ID, 0));
        assertEquals(1001, details.requestCode & 0xffff);

        controller.pause().stop();
        complete(4004);
        controller.restart();
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK, null);
        controller.resume();
        waitForList(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(0, list.getChildCount());
    }
}
