package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.pipeline.Screens;
import com.galtaro.reachsfa.screen.mapper.marked.MarkedPlacesActivity;
import com.galtaro.reachsfa.screen.mapper.marked.details.MarkDetailsActivity;
import com.galtaro.reachsfa.screen.mapper.marked.new_mark.NewMarkedPlaceActivity;
import com.galtaro.reachsfa.screen.mapper.sheet.marked.MarkedPlaceBottomSheet;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked places in SQLite: the list deletes all with undo, or for good, and a tap picks one;
 * a mark added from a dropped pin's address shows on the map with its flyout, which edits it in
 * place; its details show its address and edit it, a picked address showing on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkedPlacesTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theListDeletesWithUndoAndPicksAPlace() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        MarkedPlaces.save(MarkedPlaces.place("Warehouse", 25.10, 55.20));
        MarkedPlaces.save(MarkedPlaces.place("Depot", 25.30, 55.30));
        MarkedPlacesActivity activity = Robolectric.buildActivity(MarkedPlacesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMarkedPlaces);
        assertEquals(java.util.Arrays.asList("Depot", "Warehouse"), titles(list));

        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll);
        TestApp.pump(200);
        assertTrue(titles(list).isEmpty());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        TestApp.pump(500);
        assertEquals(2, MarkedPlaces.store().getPlaces().size());

        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        MarkedPlace picked = shadowOf(activity).getResultIntent().getParcelableExtra(MarkedPlacesActivity.ARG_MARKED_PLACE);
        assertEquals("Warehouse", picked.getTitle());

        activity = Robolectric.buildActivity(MarkedPlacesActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll);
        TestApp.pump(4000);
        assertTrue(MarkedPlaces.store().getPlaces().isEmpty());
    }

    @Test
    public void aMarkFromADroppedPinShowsOnTheMapAndIsRenamedFromItsDetails() {
        MapScreen screen = MapScreen.open();
        screen.map().setCenter(new GeoCoordinate(52.5163, 13.3777), Map.Animation.NONE);
        screen.longPress(new PointF(screen.mapView.getWidth() / 2f, screen.mapView.getHeight() / 2f));
        TestApp.pump(500);
        screen.sheet().findViewById(R.id.btnAddMark).performClick();
        screen.startedForResult(NewMarkedPlaceActivity.class, add -> {
            ((EditText) add.findViewById(R.id.etMarkName)).setText("Gate");
            TestApp.pump(100);
            assertTrue(shadowOf(add).getOptionsMenu().findItem(R.id.menuSave).isEnabled());
            shadowOf(add).clickMenuItem(R.id.menuSave);
            assertTrue(add.isFinishing());
        });
        MapScreen.until(() -> screen.sheet() instanceof MarkedPlaceBottomSheet);
        assertEquals(1, screen.markers("MARKED").size());
        assertEquals("Gate", ((TextView) screen.sheet().findViewById(R.id.tvTitle)).getText().toString());

        screen.sheet().findViewById(R.id.btnEditMark).performClick();
        screen.startedForResult(NewMarkedPlaceActivity.class, edit -> {
            assertEquals("Gate", ((EditText) edit.findViewById(R.id.etMarkName)).getText().toString());
            ((EditText) edit.findViewById(R.id.etMarkName)).setText("North gate");
            shadowOf(edit).clickMenuItem(R.id.menuSave);
        });
        MapScreen.until(() -> screen.sheet() != null && "North gate".equals(((TextView) screen.sheet().findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("North gate", ((TextView) screen.sheet().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, MarkedPlaces.store().getPlaces().size());
        MarkedPlace gate = MarkedPlaces.store().getPlaces().get(0);
        assertEquals("North gate", gate.getTitle());

        Intent intent = IntentFactory.createMarkDetailsIntent(RuntimeEnvironment.getApplication(), gate);
        ActivityController<MarkDetailsActivity> shown = Robolectric.buildActivity(MarkDetailsActivity.class, intent).setup();
        MarkDetailsActivity details = shown.get();
        TestApp.pump(300);
        assertEquals("North gate", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        String address = ((TextView) details.findViewById(R.id.tvWhereAddressLabel)).getText().toString();
        assertTrue(address, address.contains("Pariser Platz"));

        // edited from its details (the place parcelled, as between two activities)
        shadowOf(details).clickMenuItem(R.id.menuEdit);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(request.getExtras());
        parcel.setDataPosition(0);
        request.replaceExtras(parcel.readBundle(MarkedPlace.class.getClassLoader()));
        Screens<NewMarkedPlaceActivity> edit = Screens.next(shown, NewMarkedPlaceActivity.class);
        edit.activity.findViewById(R.id.btnSelectAddressUsingMap).performClick();
        Intent pick = shadowOf(edit.activity).getNextStartedActivityForResult().intent;
        edit.controller.pause().stop().restart();
        shadowOf(edit.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result_address", MarkedPlaces.place("Tower", 25.1972, 55.2744).getAddress()));
        edit.controller.resume();
        assertEquals("Dubai, Tower Street", ((TextView) edit.activity.findViewById(R.id.tvAddress)).getText().toString());
        ((EditText) edit.activity.findViewById(R.id.etMarkName)).setText("Tower gate");
        shadowOf(edit.activity).clickMenuItem(R.id.menuSave);
        edit.backTo(shown);
        assertEquals("Tower gate", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
    }
}
