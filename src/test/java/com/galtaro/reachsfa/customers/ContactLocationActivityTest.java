package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.screen.contact.location.ContactLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contact's place with the route length from here; navigate and share hand it on. */
@RunWith(RobolectricTestRunner.class)
public class ContactLocationActivityTest {

    private static ContactLocationActivity open() {
        Contact contact = new Contact();
        contact.setFirstName("Yousef");
        contact.setLastName("Rahman");
        Address address = new Address();
        address.setCity("Dubai");
        address.setStreet("Street 8");
        address.setLatitude(25.1372);
        address.setLongitude(55.2311);
        contact.setAddress(address);
        Intent intent = IntentFactory.createContactLocationIntent(RuntimeEnvironment.getApplication(), contact);
        return Robolectric.buildActivity(ContactLocationActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteLengthIsShownAndNavigateAndShareOpenTheMapsApps() {
        AddressUpdateActivityTest.deviceAt(25.1972, 55.2744); // downtown Dubai
        ContactLocationActivity location = open();
        assertEquals("Yousef Rahman", ((TextView) location.findViewById(R.id.tvContactFullName)).getText().toString());
        assertEquals("Dubai, Street 8", ((TextView) location.findViewById(R.id.tvContactAddress1)).getText().toString());
        String length = ((TextView) location.findViewById(R.id.tvRouteLength)).getText().toString();
        assertTrue(length, length.matches("[0-9]+\\.[0-9]{2} km") && !length.startsWith("0."));

        location.findViewById(R.id.fab).performClick(); // no Google Maps: a geo intent
        assertEquals("geo:25.1372,55.2311?q=25.1372,55.2311", shadowOf(location).getNextStartedActivity().getDataString());
        location.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(location).getNextStartedActivity().getAction());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        location = open();
        location.findViewById(R.id.fab).performClick();
        Intent navigate = shadowOf(location).getNextStartedActivity();
        assertEquals("google.navigation:q=25.1372,55.2311", navigate.getDataString());
        assertEquals(maps.packageName, navigate.getPackage());
    }

    /** With no maps app on the device, share tells the user so instead of closing the app. */
    @Test
    public void shareWithNoMapsAppSaysSo() {
        AddressUpdateActivityTest.deviceAt(25.1972, 55.2744);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContactLocationActivity location = open();
        location.findViewById(R.id.btnShare).performClick();
        assertEquals("No map app is installed", ShadowToast.getTextOfLatestToast());
    }
}
