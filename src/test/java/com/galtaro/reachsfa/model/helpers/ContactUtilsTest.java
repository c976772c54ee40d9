package com.galtaro.reachsfa.model.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galtaro.reachsfa.model.Contact;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

    private static Contact contact(String json) {
        return new Gson().fromJson(json, Contact.class);
    }

    @Test
    public void findsTheFirstBillingAndTheFirstPrimaryContact() {
        Contact plain = contact("{\"id\":1}");
        Contact billing = contact("{\"id\":2,\"isBilling\":true}");
        Contact primary = contact("{\"id\":3,\"isPrimary\":true}");
        Contact both = contact("{\"id\":4,\"isBilling\":true,\"isPrimary\":true}");
        Contact[] contacts = {plain, billing, primary, both};

        assertSame(billing, ContactUtils.findBillingContact(contacts));
        assertSame(primary, ContactUtils.findPrimaryContact(Arrays.asList(contacts)));
        assertNull(ContactUtils.findBillingContact(new Contact[]{plain, primary}));
        assertNull(ContactUtils.findPrimaryContact(Arrays.asList(plain, billing)));
        assertNull(ContactUtils.findBillingContact((List<Contact>) null));
        assertNull(ContactUtils.findPrimaryContact((List<Contact>) null));
    }

    @Test(expected = NullPointerException.class)
    public void aNullArrayThrows() {
        ContactUtils.findPrimaryContact((Contact[]) null);
    }

    @Test
    public void joinsRolesInFixedOrder() {
        assertEquals("Decision maker, Billing, Day-to-day", ContactUtils.joinRoles(true, true, true, ", "));
        assertEquals("Billing/Day-to-day",
                ContactUtils.describeRoles(contact("{\"isDayToDay\":true,\"isBilling\":true}"), "/"));
        assertEquals("", ContactUtils.joinRoles(false, false, false, ", "));
    }
}
