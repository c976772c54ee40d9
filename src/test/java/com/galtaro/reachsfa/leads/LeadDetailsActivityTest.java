package com.galtaro.reachsfa.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.pipeline.Screens;
import com.galtaro.reachsfa.screen.leads.details.LeadDetailsActivity;
import com.galtaro.reachsfa.screen.leads.details.products.LeadProductsActivity;
import com.galtaro.reachsfa.screen.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A lead's card from GET leads/{id}, its products, and converting it to a prospect. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void showsTheLeadAndConvertsItToAProspect() {
        ActivityController<MainActivity> main = LeadsFragmentTest.openLeads();
        LeadsFragmentTest.leads(main.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens<LeadDetailsActivity> details = Screens.next(main, LeadDetailsActivity.class);
        Screens.until(() -> text(details, R.id.tvTitle).length() > 0);
        assertEquals("Oasis Catering", text(details, R.id.tvTitle));
        assertEquals("Hospitality / Catering", text(details, R.id.tvDetails1));
        assertEquals("Website", text(details, R.id.tvSectionSourceValue));
        assertEquals("WEB-778", text(details, R.id.tvSectionSourceReferenceValue));
        assertEquals("oasis-catering.example", text(details, R.id.tvSectionWebsiteValue));
        assertEquals("Amal Haddad", text(details, R.id.tvContact));

        details.activity.findViewById(R.id.tvProducts).performClick();
        Screens<LeadProductsActivity> products = Screens.next(details.controller, LeadProductsActivity.class);
        // Only the lead's available products (Tyres is not).
        RecyclerView productList = products.activity.findViewById(R.id.rvProducts);
        productList.measure(0, 0);
        productList.layout(0, 0, 1080, 2000);
        assertEquals(1, productList.getAdapter().getItemCount());
        assertEquals("Fleet cards", ((TextView) productList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvTitle)).getText().toString());
        products.activity.finish();
        details.controller.restart().resume();

        shadowOf(details.activity).clickMenuItem(R.id.menuConvertToProspect);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(details.activity::isFinishing);
        assertTrue(details.activity.isFinishing());
        details.backTo(main);
        TestApp.pump(200);

        RecyclerView leads = LeadsFragmentTest.leads(main.get());
        assertEquals(2, leads.getAdapter().getItemCount());
        assertEquals("Metro Couriers", LeadsFragmentTest.name(leads, 0));
        // The server no longer has it as a lead either.
        ((com.galtaro.reachsfa.screen.leads.LeadsFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.content)).onRefresh();
        SwipeRefreshLayout refresh = main.get().findViewById(R.id.swipeRefreshLayout);
        Screens.until(() -> !refresh.isRefreshing());
        assertEquals(2, LeadsFragmentTest.leads(main.get()).getAdapter().getItemCount());
    }

    @Test
    public void aLeadThatLoadsWhileTheScreenIsStoppedShowsWhenItStartsAgain() {
        ActivityController<MainActivity> main = LeadsFragmentTest.openLeads();
        RecyclerView leads = LeadsFragmentTest.leads(main.get());
        leads.findViewHolderForAdapterPosition(leads.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        // The user leaves the screen before the lead arrives, and comes back after it has.
        ActivityController<LeadDetailsActivity> details = Robolectric.buildActivity(LeadDetailsActivity.class, open).create().start();
        details.stop();
        TestApp.pump(2000);
        details.restart().resume();

        assertEquals("Crescent Schools", ((TextView) details.get().findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Screens<?> screen, int id) {
        return ((TextView) screen.activity.findViewById(id)).getText().toString();
    }
}
