package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.screen.mapper.marked.new_mark.NewMarkedPlaceActivity;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheet;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** A long press drops a pin with its address; directions, share and "add a mark" go from there. */
@RunWith(RobolectricTestRunner.class)
public class DroppedPinTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void aLongPressDropsAPinToShareNavigateToOrMark() {
        MapScreen screen = MapScreen.open();
        screen.map().setCenter(new GeoCoordinate(52.5163, 13.3777), Map.Animation.NONE);
        screen.longPress(new PointF(screen.mapView.getWidth() / 2f, screen.mapView.getHeight() / 2f));
        TestApp.pump(500);

        assertEquals(1, screen.markers("DROPPED_PIN").size());
        assertEquals(52.5163, screen.coordinate(screen.markers("DROPPED_PIN").get(0)).getLatitude(), 1e-6);
        DroppedPinBottomSheet sheet = (DroppedPinBottomSheet) screen.sheet();
        String address = ((TextView) sheet.findViewById(R.id.tvAddress)).getText().toString();
        assertTrue(address, address.contains("Berlin") && address.contains("Pariser Platz"));

        screen.main.findViewById(R.id.bottom_sheet_fab).performClick();
        Intent directions = shadowOf(screen.main).getNextStartedActivity();
        assertEquals("google.navigation:q=52.5163,13.3777", directions.getData().toString());
        TestApp.pump(300);
        assertTrue(screen.markers("DROPPED_PIN").isEmpty());

        screen.longPress(new PointF(screen.mapView.getWidth() / 2f, screen.mapView.getHeight() / 2f));
        TestApp.pump(500);
        sheet = (DroppedPinBottomSheet) screen.sheet();
        // A locale with a decimal comma still gives the link decimal points.
        Locale.setDefault(Locale.GERMANY);
        sheet.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("https://maps.here.com/?map=52.516300,13.377700,10,normal"));

        screen.longPress(new PointF(screen.mapView.getWidth() / 2f, screen.mapView.getHeight() / 2f));
        TestApp.pump(500);
        screen.sheet().findViewById(R.id.btnAddMark).performClick();
        Intent mark = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(NewMarkedPlaceActivity.class.getName(), mark.getComponent().getClassName());
        Address picked = mark.getParcelableExtra(NewMarkedPlaceActivity.ARG_ADDRESS);
        assertEquals("Berlin", picked.getCity());
    }
}
