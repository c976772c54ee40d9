package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.screen.address_update.AddressUpdateActivity;
import com.galtaro.reachsfa.screen.contact.ContactDetailsActivity;
import com.galtaro.reachsfa.screen.contact.location.ContactLocationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An account's contact is loaded and shown; a new address is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static ActivityController<ContactDetailsActivity> open() {
        Intent intent = IntentFactory.createContactDetailsByAccountIntent(RuntimeEnvironment.getApplication(), 1001, 3002, true);
        ActivityController<ContactDetailsActivity> controller = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup();
        TextView name = (TextView) controller.get().findViewById(R.id.tvContactFullName);
        for (int i = 0; i < 50 && name.getText().length() == 0; i++) {
            TestApp.pump(100);
        }
        return controller;
    }

    @Test
    public void theContactIsShownAndItsNewAddressIsSaved() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<ContactDetailsActivity> controller = open();
        ContactDetailsActivity details = controller.get();
        assertEquals("Mariam Saleh", ((TextView) details.findViewById(R.id.tvContactFullName)).getText().toString());
        assertEquals("mariam.saleh@alnoor.example", ((TextView) details.findViewById(R.id.tvContactEmail)).getText().toString());
        TextView address = (TextView) details.findViewById(R.id.tvContactAddress);
        assertEquals("Dubai, Al Quoz, Al Quoz Industrial 3, Street 8, 14, Al Noor Warehouse, 1, 102, 00000", address.getText().toString());
        details.findViewById(R.id.tvContactPhone1).performClick();
        assertEquals("tel:+97143001002", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.mivMap).performClick();
        Intent location = shadowOf(details).getNextStartedActivity();
        Contact shown = location.getParcelableExtra(ContactLocationActivity.ARG_CONTACT);
        assertEquals(3002L, shown.getId());

        details.findViewById(R.id.btnUpdateContactLocation).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(AddressUpdateActivity.class.getName(), edit.getComponent().getClassName());
        Address moved = edit.getParcelableExtra(AddressUpdateActivity.ARG_ADDRESS);
        moved.setStreet("Street 10");
        moved.setBuildingNumber("22");
        controller.pause().stop();
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result_address", moved));
        controller.restart().resume();
        for (int i = 0; i < 50 && !address.getText().toString().contains("Street 10"); i++) {
            TestApp.pump(100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // the server holds it: the contact loads with the new address
        TextView reloaded = (TextView) open().get().findViewById(R.id.tvContactAddress);
        assertEquals("Dubai, Al Quoz, Al Quoz Industrial 3, Street 10, 22, Al Noor Warehouse, 1, 102, 00000", reloaded.getText().toString());

        // Recreated, as on rotation, the screen loads the contact again instead of failing.
        ActivityController<ContactDetailsActivity> rotated = open().recreate();
        TextView name = (TextView) rotated.get().findViewById(R.id.tvContactFullName);
        for (int i = 0; i < 50 && name.getText().length() == 0; i++) {
            TestApp.pump(100);
        }
        assertEquals("Mariam Saleh", name.getText().toString());
        assertFalse(rotated.get().isFinishing());
    }
}
