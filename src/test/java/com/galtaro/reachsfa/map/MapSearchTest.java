package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map's search lists my prospects and places; picking a prospect whose layer is off turns
 * the layer on and opens its flyout; picking a place drops a pin there.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** Types the query into the map's search and answers the rows' titles once results are in. */
    static RecyclerView search(MapScreen screen, String query) {
        shadowOf(screen.main).clickMenuItem(R.id.menuSearchInFragment);
        ((EditText) screen.main.findViewById(R.id.etSearch)).setText(query);
        TestApp.pump(500);
        RecyclerView results = screen.main.findViewById(R.id.rvSearchResult);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        return results;
    }

    static String title(RecyclerView results, int row) {
        return ((TextView) results.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void findsAProspectAndAPlace() {
        MapScreen.prepareDevice();
        ReachApplication.getAppComponent().getPreferences().setProspectsLayerEnabled(false);
        MapScreen screen = MapScreen.open();
        assertTrue(screen.markers("PROSPECT").isEmpty());

        RecyclerView results = search(screen, "palm");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Palm Grove Clinics", title(results, 0));
        results.getChildAt(0).performClick();
        MapScreen.until(() -> screen.sheet() instanceof ProspectBottomSheet);
        assertEquals(2, screen.markers("PROSPECT").size());
        assertTrue(ReachApplication.getAppComponent().getPreferences().isProspectsLayerEnabled());
        assertEquals("Palm Grove Clinics", ((TextView) screen.sheet().findViewById(R.id.tvTitle)).getText().toString());
        screen.main.hideBottomSheet();
        TestApp.pump(300);

        results = search(screen, "Brandenburger");
        assertEquals("Brandenburger Tor", title(results, 0));
        results.getChildAt(0).performClick();
        TestApp.pump(300);
        assertEquals(1, screen.markers("DROPPED_PIN").size());
        assertEquals(52.516275, screen.coordinate(screen.markers("DROPPED_PIN").get(0)).getLatitude(), 1e-6);
        assertEquals(52.516275, screen.map().getCenter().getLatitude(), 1e-6);
        assertTrue(screen.sheet() instanceof DroppedPinBottomSheet);
    }
}
