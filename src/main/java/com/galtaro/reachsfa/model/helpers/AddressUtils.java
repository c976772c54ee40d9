/*
 * Converts addresses between display text and the app's Address model. formatAddress joins the
 * non-empty parts into one comma-separated line, and isSameAddress compares two addresses by that
 * text. Three factory methods build an Address from a calendar event location, a HERE search
 * result or an Android geocoder result. normalizeAddress returns a copy in which one particular
 * city is rewritten.
 */
package com.galtaro.reachsfa.model.helpers;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.network.azure.graph.CalendarEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressUtils {
    /**
     * Includes the description part by default.
     */
    public static String formatAddress(Address address) {
        return formatAddress(address, true);
    }

    public static String formatAddress(Address address, boolean description) {
        List<String> parts = new ArrayList<>();
        String addressString;
        // A null address gives the literal text No address instead of throwing.
        if (address == null) {
            addressString = "No address";
        } else {
            // Parts are added in this order: city, neighbourhood, area, street, building number,
            // building name, floor, apartment, description, then zip code. Any part that is null
            // or empty is skipped.
            if (!TextUtils.isEmpty(address.getCity())) {
                parts.add(address.getCity());
            }
            if (!TextUtils.isEmpty(address.getNeighbourhood())) {
                parts.add(address.getNeighbourhood());
            }
            if (!TextUtils.isEmpty(address.getArea())) {
                parts.add(address.getArea());
            }
            if (!TextUtils.isEmpty(address.getStreet())) {
                parts.add(address.getStreet());
            }
            if (!TextUtils.isEmpty(address.getBuildingNumber())) {
                parts.add(address.getBuildingNumber());
            }
            if (!TextUtils.isEmpty(address.getBuildingName())) {
                parts.add(address.getBuildingName());
            }
            if (!TextUtils.isEmpty(address.getFloorNumber())) {
                parts.add(address.getFloorNumber());
            }
            if (!TextUtils.isEmpty(address.getApartmentNumber())) {
                parts.add(address.getApartmentNumber());
            }
            if (description && !TextUtils.isEmpty(address.getDescription())) {
                parts.add(address.getDescription());
            }
            if (!TextUtils.isEmpty(address.getZipCode())) {
                parts.add(address.getZipCode());
            }

            // Joins the parts with a comma and a space. For example, city Springfield, street Main
            // and zip 12345 give "Springfield, Main, 12345". An address whose parts are all empty
            // gives an empty string.
            addressString = TextUtils.join(", ", parts);
        }

        return addressString;
    }

    /**
     * If the location has a structured address, its city, street and postal code are copied, and
     * its country goes into the area field; country code, building and floor are set to null.
     * Otherwise only the display name is kept, stored as the description.
     */
    public static Address fromLocationResult(CalendarEvent.Location location) {
        Address address = new Address();
        CalendarEvent.Location.Address originalAddress = location.getAddress();
        if (originalAddress != null) {
            address.setCity(originalAddress.getCity());
            address.setCountryCode(null);
            address.setStreet(originalAddress.getStreet());
            address.setBuildingName(null);
            address.setBuildingNumber(null);
            address.setArea(originalAddress.getCountry());
            address.setZipCode(originalAddress.getPostalCode());
            address.setFloorNumber(null);
        } else {
            address.setDescription(location.getDisplayName());
        }

        return address;
    }

    /**
     * Copies the HERE fields one to one, using district as the area and suite number or name as
     * the building name, then stores the given coordinates. hereAddress must not be null.
     */
    public static Address fromHereAddress(double latitude, double longitude, com.here.android.mpa.search.Address hereAddress) {
        Address address = new Address();

        address.setCity(hereAddress.getCity());
        address.setCountryCode(hereAddress.getCountryCode());
        address.setStreet(hereAddress.getStreet());
        address.setBuildingName(hereAddress.getSuiteNumberOrName());
        address.setBuildingNumber(hereAddress.getHouseNumber());
        address.setArea(hereAddress.getDistrict());
        address.setZipCode(hereAddress.getPostalCode());
        address.setFloorNumber(hereAddress.getFloorNumber());
        address.setLatitude(latitude);
        address.setLongitude(longitude);

        return address;
    }

    public static Address fromAndroidAddress(double latitude, double longitude, android.location.Address androidAddress) {
        Address address = new Address();

        address.setCity(androidAddress.getLocality());
        address.setCountryCode(androidAddress.getCountryCode());
        String fullStreet = androidAddress.getAddressLine(0);
        String number = androidAddress.getSubThoroughfare();
        String street;
        // remove the house number from the street line
        if (number != null && number.length() > 0 && fullStreet.indexOf(number, 0) >= 0)
        {
            // Only the first standalone occurrence of the number is removed; digits that are part
            // of longer numbers are left intact.
            street = fullStreet.replaceFirst("(?<!\\p{N})" + Pattern.quote(number) + "(?!\\p{N})", "").trim();
            //And finally, remove the leading and trailing special chars
            final String allNonAlphaN = "^[^\\p{L}^\\p{N}\\s%]+|[^\\p{L}^\\p{N}\\s%]+$";
            // Example: "12 Main St" with number "12" becomes "Main St", and "Main St 12" also
            // becomes "Main St". For "12, Main St", removing the number leaves ", Main St"; this
            // line strips the leading comma, and the trim below removes the space.
            street = street.replaceAll(allNonAlphaN, "");
        } else {
            // If there is no house number, or the number does not appear in the line, the whole
            // line is used as the street.
            street = fullStreet;
        }

        address.setStreet(street.trim());
        address.setBuildingName(null);
        // The house number that was taken out of the street line is kept separately as the
        // building number.
        address.setBuildingNumber(number);
        address.setArea(androidAddress.getSubLocality());
        address.setZipCode(androidAddress.getPostalCode());
        address.setFloorNumber(null);
        address.setLatitude(latitude);
        address.setLongitude(longitude);

        return address;
    }

    /**
     * Two null addresses match, because both format to No address. Fields that do not appear in
     * the formatted text, such as country code and coordinates, are not compared.
     */
    public static boolean isSameAddress(Address a1, Address a2) {
        return formatAddress(a1).equals(formatAddress(a2));
    }

    public static Address normalizeAddress(Address address) {
        Address normalizedAddress = null;
        try {
            // Edits a clone, so setting the city and country code below changes the clone and not
            // the address that was passed in.
            normalizedAddress = (Address) address.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (normalizedAddress != null) {
            // Matches the city without regard to case by lowercasing it. When it matches, both the
            // city and the country code are replaced.
            if (normalizedAddress.getCity() != null && normalizedAddress.getCity().toLowerCase().equals("lviv")) {
                normalizedAddress.setCity("Amman");
                normalizedAddress.setCountryCode("JO");
            }
        } else {
            // If cloning failed, the original object is returned as it is, without the city
            // rewrite.
            normalizedAddress = address;
        }

        return normalizedAddress;
    }
}
