package com.galtaro.reachsfa.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.screen.mapper.marked.details.MarkDetailsActivity;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;
import com.galtaro.reachsfa.screen.mapper.whats_here.WhatIsHereActivity;
import com.galtaro.reachsfa.screen.mapper.whats_here.account.AccountExpandedActivity;
import com.galtaro.reachsfa.screen.mapper.whats_here.prospect.ProspectExpandedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A tapped cluster opens "what is here" with its visits, customers and marks; a prospect or an
 * account opens its expanded screen loaded from the backend, a mark its details; a change made
 * there closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatIsHereTest {

    @After
    public void leaveEngine() {
        TestApp.forgetMapsEngine();
    }

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static String row(Activity activity, int list, int id) {
        return ((TextView) ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(id)).getText().toString();
    }

    private static ActivityController<WhatIsHereActivity> whatIsHere(MapScreen screen, String type, long id) {
        screen.tap(screen.marker(type, id));
        ShadowActivity.IntentForResult request = shadowOf(screen.main).getNextStartedActivityForResult();
        assertEquals(WhatIsHereActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(WhatIsHereActivity.class, request.intent).setup();
    }

    private static View sheetOf(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity expanded = Robolectric.buildActivity(expected, next).setup().get();
        TestApp.pump(1000);
        return ((ViewGroup) expanded.findViewById(R.id.bottom_sheet_container)).getChildAt(0);
    }

    @Test
    public void listsAClusterAndOpensItsItems() {
        MapScreen screen = MapScreen.open(MarkedPlaces.place("Clinic gate", 25.1124, 55.2007));

        ActivityController<WhatIsHereActivity> shown = whatIsHere(screen, "PROSPECT", 2102);
        WhatIsHereActivity here = shown.get();
        assertEquals("Clinic fleet needs", row(here, R.id.rvVisits, R.id.tvTitle));
        assertEquals("Palm Grove Clinics", row(here, R.id.rvAccountsProspects, R.id.tvTitle));
        assertEquals("Clinic gate", row(here, R.id.rvMarkedPlaces, R.id.tvTitle));

        ((RecyclerView) here.findViewById(R.id.rvAccountsProspects)).getChildAt(0).performClick();
        View prospect = sheetOf(here, ProspectExpandedActivity.class);
        assertTrue(prospect instanceof ProspectBottomSheet);
        assertEquals("Palm Grove Clinics", ((TextView) prospect.findViewById(R.id.tvTitle)).getText().toString());

        ((RecyclerView) here.findViewById(R.id.rvMarkedPlaces)).getChildAt(0).performClick();
        Intent details = shadowOf(here).getNextStartedActivity();
        assertEquals(MarkDetailsActivity.class.getName(), details.getComponent().getClassName());
        // the mark changed there: this list is out of date, so it closes
        shown.pause().stop().restart();
        shadowOf(here).receiveResult(details, Activity.RESULT_OK, null);
        shown.resume();
        assertTrue(here.isFinishing());

        here = whatIsHere(screen, "ACCOUNT", 1002).get();
        assertEquals("Tyre contract renewal", row(here, R.id.rvVisits, R.id.tvTitle));
        ((RecyclerView) here.findViewById(R.id.rvAccountsProspects)).getChildAt(0).performClick();
        View account = sheetOf(here, AccountExpandedActivity.class);
        assertTrue(account instanceof AccountBottomSheet);
        assertEquals("Harbour Logistics FZE", ((TextView) account.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** After the screen stops and starts again, each list still has one divider between its rows. */
    @Test
    public void eachListKeepsOneDividerAfterTheScreenStartsAgain() {
        MapScreen screen = MapScreen.open(MarkedPlaces.place("Clinic gate", 25.1124, 55.2007));
        ActivityController<WhatIsHereActivity> shown = whatIsHere(screen, "PROSPECT", 2102);
        shown.pause().stop().restart().resume();
        for (int list : new int[]{R.id.rvVisits, R.id.rvAccountsProspects, R.id.rvMarkedPlaces}) {
            assertEquals(1, ((RecyclerView) shown.get().findViewById(list)).getItemDecorationCount());
        }
    }
}
