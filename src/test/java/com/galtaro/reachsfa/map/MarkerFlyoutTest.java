package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.marked.MarkedPlaceBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.route.DistanceFormatter;
import com.galtaro.reachsfa.screen.mapper.sheet.visit.VisitBottomSheet;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;
import com.galtaro.reachsfa.screen.visit_details.VisitDetailsActivity;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tapped marker opens its flyout with the driving distance from here; each flyout leads to
 * its screen (visit details, prospect card, account card) or acts (delete a mark).
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerFlyoutTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View tapped(MapScreen screen, MapMarker marker) {
        screen.tap(marker);
        TestApp.pump(500);
        return screen.sheet();
    }

    private static String distanceTo(MapScreen screen, MapMarker marker) {
        return DistanceFormatter.formatDistance((int) Math.round(screen.coordinate(marker).distanceTo(new GeoCoordinate(MapScreen.LAT, MapScreen.LON))));
    }

    @Test
    public void visitAndProspectFlyoutsOpenTheirScreens() {
        MapScreen.prepareDevice();
        ReachApplication.getAppComponent().getPreferences().setAccountsLayerEnabled(false);
        MapScreen screen = MapScreen.open();

        MapMarker visitMarker = screen.marker("VISIT", 4007);
        View visit = tapped(screen, visitMarker);
        assertTrue(visit instanceof VisitBottomSheet);
        assertEquals("Lubricant delivery follow-up", text(visit, R.id.tvVisitTitle));
        assertEquals("Al Noor Trading - Acc No. ACC-1001", text(visit, R.id.tvDetails2));
        assertEquals(distanceTo(screen, visitMarker), text(screen.main.findViewById(R.id.route_length), R.id.tvRouteLength));
        BottomSheetBehavior.from(screen.main.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        TestApp.pump(500);
        Intent details = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(VisitDetailsActivity.class.getName(), details.getComponent().getClassName());
        screen.main.onBackPressed();
        TestApp.pump(500);

        View prospect = tapped(screen, screen.marker("PROSPECT", 2101));
        assertEquals("Blue Wave Marine", text(prospect, R.id.tvTitle));
        prospect.findViewById(R.id.btnViewProspect).performClick();
        Intent card = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(ProspectCardActivity.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void markedPlaceFlyoutDeletesTheMarkAndTheAccountFlyoutOpensTheCard() {
        MapScreen screen = MapScreen.open(MarkedPlaces.place("Depot", 25.3000, 55.3000));

        View mark = tapped(screen, screen.markers("MARKED").get(0));
        assertTrue(mark instanceof MarkedPlaceBottomSheet);
        assertEquals("Depot", text(mark, R.id.tvTitle));
        mark.findViewById(R.id.btnDeleteMark).performClick();
        MapScreen.until(() -> screen.markers("MARKED").isEmpty() && !screen.markers("VISIT").isEmpty());
        assertTrue(screen.markers("MARKED").isEmpty());
        assertTrue(MarkedPlaces.store().getPlaces().isEmpty());

        MapSearchTest.search(screen, "harbour").getChildAt(0).performClick();
        TestApp.pump(500);
        View account = screen.sheet();
        assertTrue(account instanceof AccountBottomSheet);
        assertEquals("Harbour Logistics FZE", text(account, R.id.tvTitle));
        account.findViewById(R.id.btnViewAccount).performClick();
        Intent card = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(AccountCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1002, card.getLongExtra(AccountCardActivity.ARG_ACCOUNT_ID, 0));
    }
}
