package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.contact.ContactDetailsActivity;
import com.galtaro.reachsfa.screen.scanner.DocumentScannerActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prospect card loads the prospect with its contacts and acts on its primary contact. */
@RunWith(RobolectricTestRunner.class)
public class ProspectCardActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void theCardShowsTheProspectAndActsOnIt() {
        Intent intent = IntentFactory.createProspectCardIntent(RuntimeEnvironment.getApplication(), 2101);
        ProspectCardActivity card = AccountCardActivityTest.open(ProspectCardActivity.class, intent, R.id.rvContacts);
        RecyclerView contacts = (RecyclerView) card.findViewById(R.id.rvContacts);
        for (int i = 0; i < 50 && contacts.getAdapter() == null; i++) {
            TestApp.pump(100);
        }
        assertEquals("Blue Wave Marine", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Hassan Farouk", ((TextView) card.findViewById(R.id.tvDetails1)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvLastVisited).getVisibility()); // yesterday's visit
        assertEquals(2, contacts.getAdapter().getItemCount()); // the header and Hassan Farouk
        AccountCardActivityTest.row(contacts, 1).performClick();
        Intent contact = shadowOf(card).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(3006L, contact.getLongExtra(ContactDetailsActivity.ARG_CONTACT_ID, 0));

        card.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:+97143005001", shadowOf(card).getNextStartedActivity().getDataString());
        shadowOf(card).clickMenuItem(R.id.menuScanDocument);
        Intent scan = shadowOf(card).getNextStartedActivity();
        assertEquals(2, scan.getIntExtra(DocumentScannerActivity.ARG_TYPE, 0));
        assertEquals(2101L, scan.getLongExtra(DocumentScannerActivity.ARG_ID, 0));
    }
}
