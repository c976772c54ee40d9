package com.galtaro.reachsfa.model.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.network.azure.graph.CalendarEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddressUtilsTest {

    private final Gson gson = new Gson();

    private Address address(String json) {
        return gson.fromJson(json, Address.class);
    }

    @Test
    public void formatsTheFilledPartsInFixedOrder() {
        Address address = address("{\"zipCode\":\"11183\",\"description\":\"Gate B\",\"street\":\"Zahran St\","
                + "\"buildingNumber\":\"\",\"city\":\"Amman\",\"countryCode\":\"JO\",\"latitude\":31.95}");

        assertEquals("Amman, Zahran St, Gate B, 11183", AddressUtils.formatAddress(address));
        assertEquals("Amman, Zahran St, 11183", AddressUtils.formatAddress(address, false));
        assertEquals("", AddressUtils.formatAddress(new Address()));
        assertEquals("No address", AddressUtils.formatAddress(null));
    }

    @Test
    public void sameAddressComparesOnlyTheFormattedText() {
        assertTrue(AddressUtils.isSameAddress(address("{\"city\":\"Amman\",\"latitude\":1}"),
                address("{\"city\":\"Amman\",\"countryCode\":\"JO\",\"latitude\":2}")));
        assertFalse(AddressUtils.isSameAddress(address("{\"city\":\"Amman\"}"), address("{\"city\":\"Irbid\"}")));
        assertTrue(AddressUtils.isSameAddress(null, null));
    }

    @Test
    public void normalizingRewritesLvivOnACopy() {
        Address lviv = address("{\"city\":\"LVIV\",\"countryCode\":\"UA\",\"street\":\"Rynok\"}");

        Address normalized = AddressUtils.normalizeAddress(lviv);

        assertEquals("Amman", normalized.getCity());
        assertEquals("JO", normalized.getCountryCode());
        assertEquals("Rynok", normalized.getStreet());
        assertEquals("LVIV", lviv.getCity());
        assertEquals("UA", lviv.getCountryCode());
        Address kyiv = address("{\"city\":\"Kyiv\"}");
        assertEquals("Kyiv", AddressUtils.normalizeAddress(kyiv).getCity());
    }

    @Test
    public void takesTheHouseNumberOutOfTheAndroidStreetLine() {
        android.location.Address numbered = new android.location.Address(Locale.US);
        numbered.setAddressLine(0, "12 Zahran St,");
        numbered.setSubThoroughfare("12");
        numbered.setLocality("Amman");
        numbered.setCountryCode("JO");
        numbered.setSubLocality("Abdoun");
        numbered.setPostalCode("11183");

        Address address = AddressUtils.fromAndroidAddress(31.95, 35.91, numbered);

        assertEquals("Zahran St", address.getStreet());
        assertEquals("12", address.getBuildingNumber());
        assertEquals("Abdoun", address.getArea());
        assertEquals("Amman", address.getCity());
        assertEquals(31.95, address.getLatitude(), 0);

        android.location.Address unnumbered = new android.location.Address(Locale.US);
        unnumbered.setAddressLine(0, " Zahran St ");
        assertEquals("Zahran St", AddressUtils.fromAndroidAddress(0, 0, unnumbered).getStreet());
        assertNull(AddressUtils.fromAndroidAddress(0, 0, unnumbered).getBuildingNumber());
    }

    @Test
    public void keepsAPostalCodeThatHoldsTheHouseNumber() {
        // Only the house number leaves the street line; the postal code 11281 stays whole.
        android.location.Address found = new android.location.Address(Locale.US);
        found.setAddressLine(0, "12 Zahran St, Amman 11281");
        found.setSubThoroughfare("12");

        assertEquals("Zahran St, Amman 11281", AddressUtils.fromAndroidAddress(31.95, 35.91, found).getStreet());
    }

    @Test
    public void graphLocationGivesItsAddressOrElseItsName() {
        CalendarEvent.Location structured = gson.fromJson("{\"displayName\":\"HQ\",\"address\":{\"street\":\"Zahran St\","
                + "\"city\":\"Amman\",\"countryOrRegion\":\"Jordan\",\"postalCode\":\"11183\"}}", CalendarEvent.Location.class);
        CalendarEvent.Location named = gson.fromJson("{\"displayName\":\"HQ\"}", CalendarEvent.Location.class);

        Address fromStructured = AddressUtils.fromLocationResult(structured);
        Address fromName = AddressUtils.fromLocationResult(named);

        assertEquals("Amman, Jordan, Zahran St, 11183", AddressUtils.formatAddress(fromStructured));
        assertNull(fromStructured.getCountryCode());
        assertNull(fromStructured.getDescription());
        assertEquals("HQ", AddressUtils.formatAddress(fromName));
    }
}
