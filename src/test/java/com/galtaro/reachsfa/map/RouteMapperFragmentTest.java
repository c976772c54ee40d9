package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.CommunicationStatus;
import com.galtaro.reachsfa.model.TimelineEntry;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The drawer's route mapper shows my accounts and prospects, today's visits and my marks as
 * markers, and a route through today's visits that are not cancelled; turning a layer off in the
 * layers popup removes its markers and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMapperFragmentTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
        Backend.cancelVisit(4006);
    }

    private static Set<String> ids(List<MapMarker> markers) {
        Set<String> ids = new HashSet<>();
        for (MapMarker marker : markers) {
            ids.add(marker.getDescription());
        }
        return ids;
    }

    @Test
    public void showsCustomersVisitsAndMarksWithTheDaysRoute() {
        MapScreen screen = MapScreen.open(MarkedPlaces.place("Depot", 25.1180, 55.2270));

        assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "1003")), ids(screen.markers("ACCOUNT")));
        assertEquals(new HashSet<>(Arrays.asList("2101", "2102")), ids(screen.markers("PROSPECT")));
        assertEquals(1, screen.markers("MARKED").size());
        Set<String> today = new HashSet<>();
        List<GeoCoordinate> stops = new ArrayList<>();
        for (TimelineEntry entry : ReachApplication.getAppComponent().getVisitRepository().getEntries()) {
            if (entry.getKind() == TimelineEntry.EntryKind.COMMUNICATION) {
                Communication visit = (Communication) entry.getItem();
                today.add(String.valueOf(visit.getId()));
                if (visit.getStatus() != CommunicationStatus.CANCELLED) {
                    stops.add(new GeoCoordinate(visit.getAddress().getLatitude(), visit.getAddress().getLongitude()));
                }
            }
        }
        assertTrue(today.containsAll(Arrays.asList("4005", "4006", "4007")));
        assertEquals(today, ids(screen.markers("VISIT")));

        MapRoute route = null;
        for (MapObject object : screen.mapObjects()) {
            if (object instanceof MapRoute) {
                route = (MapRoute) object;
            }
        }
        assertNotNull(route);
        double length = 0;
        for (int i = 1; i < stops.size(); i++) {
            length += stops.get(i - 1).distanceTo(stops.get(i));
        }
        assertEquals(Math.round(length), route.getRoute().getLength());

        View layers = screen.main.findViewById(R.id.btnFilters);
        assertTrue(layers.isShown());
        assertFalse(screen.main.findViewById(R.id.switchAccounts).isShown());
        layers.performClick();
        TestApp.pump(400);
        assertTrue(screen.main.findViewById(R.id.switchAccounts).isShown());
        for (View v = layers; v.getParent() instanceof View; v = (View) v.getParent()) {
            assertEquals(1f, v.getAlpha(), 0f);
        }
        screen.main.findViewById(R.id.switchAccounts).performClick();
        layers.performClick();
        MapScreen.until(() -> screen.markers("ACCOUNT").isEmpty() && !screen.markers("VISIT").isEmpty());
        assertTrue(screen.markers("ACCOUNT").isEmpty());
        assertEquals(2, screen.markers("PROSPECT").size());
        assertFalse(ReachApplication.getAppComponent().getPreferences().isAccountsLayerEnabled());

        screen.controller.pause().stop();
        screen.controller.restart().resume();
        assertTrue(layers.isShown());
        MapSearchTest.search(screen, "palm");
        screen.main.findViewById(R.id.btnBack).performClick();
        assertTrue(layers.isShown());
    }

    /** The map stopped while its layers or its route are on the way takes them up again on return. */
    @Test
    public void leavingTheMapWhileItReloadsLosesNothingOnReturn() throws Exception {
        MapScreen screen = MapScreen.open();
        View layers = screen.main.findViewById(R.id.btnFilters);
        layers.performClick();
        TestApp.pump(400);
        screen.main.findViewById(R.id.switchAccounts).performClick();
        layers.performClick();
        // Stopped as soon as the new layer is shown, while the route is still being calculated.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !(screen.markers("ACCOUNT").isEmpty() && !screen.markers("VISIT").isEmpty()); i++) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        screen.controller.pause().stop();
        TestApp.pump(1000);
        screen.controller.restart().resume();
        MapScreen.until(screen::routeShown);
        assertTrue(screen.routeShown());

        // Stopped before the layer with the accounts is back.
        layers.performClick();
        TestApp.pump(400);
        screen.main.findViewById(R.id.switchAccounts).performClick();
        layers.performClick();
        screen.controller.pause().stop();
        TestApp.pump(1000);
        screen.controller.restart().resume();
        MapScreen.until(() -> screen.markers("ACCOUNT").size() == 3);
        assertEquals(3, screen.markers("ACCOUNT").size());
    }
}
