package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.main.MainActivity;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFiltersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Switching stages off in the filter screen narrows the pipeline when it shows again. */
@RunWith(RobolectricTestRunner.class)
public class PipelineFiltersActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void switchedOffStagesLeaveThePipeline() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        RecyclerView pipeline = PipelineFragmentTest.open(main, R.id.nav_pipeline, R.id.rvOpportunities);
        assertEquals(4, pipeline.getAdapter().getItemCount());

        shadowOf(main).clickMenuItem(R.id.menuFilters);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mainController.pause().stop();
        PipelineFiltersActivity filters = Robolectric.buildActivity(PipelineFiltersActivity.class, intent).setup().get();
        RecyclerView switches = filters.findViewById(R.id.rvFilters);
        switches.measure(0, 0);
        switches.layout(0, 0, 1080, 4000);
        assertEquals(6, switches.getAdapter().getItemCount());
        toggle(switches, 2, "Proposal");
        toggle(switches, 5, "Completed");
        assertEquals("Filters (2)", filters.getSupportActionBar().getTitle().toString());
        shadowOf(filters).clickMenuItem(R.id.menuApply);
        assertTrue(filters.isFinishing());

        mainController.restart().resume();
        TestApp.pump(200);
        pipeline.layout(0, 0, 1080, 4000);
        assertEquals(2, pipeline.getAdapter().getItemCount());
        assertEquals("Clinic vehicle fuel cards", PipelineFragmentTest.title(pipeline, 0));
        assertEquals("Truck tyre supply", PipelineFragmentTest.title(pipeline, 1));
    }

    private static void toggle(RecyclerView switches, int position, String stage) {
        SwitchCompat row = switches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switchPipelineFilter);
        assertEquals(stage, row.getText().toString());
        assertTrue(row.isChecked());
        row.performClick();
    }
}
