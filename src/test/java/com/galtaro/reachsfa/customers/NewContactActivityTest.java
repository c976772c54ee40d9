package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.contact.ContactDetailsActivity;
import com.galtaro.reachsfa.screen.contact.new_contact.NewContactActivity;
import com.galtaro.reachsfa.screen.contact.new_contact.contact_type.ContactTypesActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A contact is added to a customer; its phone finds the address, and every field is kept. */
@RunWith(RobolectricTestRunner.class)
public class NewContactActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theNewContactIsSavedWithTheAddressFoundByItsPhone() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewContactActivity.class)
                .putExtra(NewContactActivity.ARG_CUSTOMER_ID, 2101L);
        ActivityController<NewContactActivity> controller = Robolectric.buildActivity(NewContactActivity.class, intent).setup();
        NewContactActivity form = controller.get();
        type(form, R.id.etFirstName, "Amira");
        type(form, R.id.etLastName, "Haddad");
        type(form, R.id.etTitlePosition, "Office Manager");
        type(form, R.id.etEmail, "amira@bluewave.example");
        type(form, R.id.etPhone1, "+971 4 300 5001"); // Blue Wave's office line
        form.findViewById(R.id.etPhone1).getOnFocusChangeListener().onFocusChange(form.findViewById(R.id.etPhone1), false);
        type(form, R.id.etPhone2, "+97143005002");
        type(form, R.id.etPhoneMobile, "+971525005099");
        for (int i = 0; i < 50 && !text(form, R.id.tvAddress).contains("Marine Yard"); i++) {
            TestApp.pump(100);
        }
        assertEquals("Dubai, Jumeirah, Fishing Harbour, Jumeirah Road, 2, Marine Yard, Boatyard office, 00000", text(form, R.id.tvAddress));

        form.findViewById(R.id.btnEditContactTypes).performClick();
        Intent types = shadowOf(form).getNextStartedActivity();
        controller.pause();
        shadowOf(form).receiveResult(types, Activity.RESULT_OK,
                new Intent().putExtra(ContactTypesActivity.ARG_SELECTED_CONTACT_TYPES, new int[]{0})); // billing
        controller.resume();
        assertEquals("Billing", text(form, R.id.tvContactTypes).trim());
        form.findViewById(R.id.btnEditContactTypes).performClick();
        assertArrayEquals(new int[]{0}, shadowOf(form).getNextStartedActivity().getIntArrayExtra(ContactTypesActivity.ARG_SELECTED_CONTACT_TYPES));

        shadowOf(form).clickMenuItem(R.id.menuSave);
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            TestApp.pump(100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // the prospect now lists her; her details come back as entered
        Intent cardIntent = IntentFactory.createProspectCardIntent(RuntimeEnvironment.getApplication(), 2101);
        ProspectCardActivity card = AccountCardActivityTest.open(ProspectCardActivity.class, cardIntent, R.id.rvContacts);
        RecyclerView contacts = (RecyclerView) card.findViewById(R.id.rvContacts);
        for (int i = 0; i < 50 && contacts.getAdapter() == null; i++) {
            TestApp.pump(100);
        }
        assertEquals(3, contacts.getAdapter().getItemCount());
        AccountCardActivityTest.row(contacts, 2).performClick();
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && text(details, R.id.tvContactFullName).isEmpty(); i++) {
            TestApp.pump(100);
        }
        assertEquals("Amira Haddad", text(details, R.id.tvContactFullName));
        assertEquals("Office Manager", text(details, R.id.tvContactPosition));
        assertEquals(Arrays.asList("+97143005001", "+97143005002", "+971525005099"), Arrays.asList(
                text(details, R.id.tvContactPhone1), text(details, R.id.tvContactPhone2), text(details, R.id.tvContactPhoneMobile)));
        assertTrue(text(details, R.id.tvContactAddress).contains("Marine Yard"));
    }
}
