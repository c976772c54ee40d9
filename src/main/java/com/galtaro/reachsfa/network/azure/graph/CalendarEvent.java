package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.annotations.SerializedName;

/**
 * An event of a user's Graph calendar, as listed by getUserEvents.
 */
public class CalendarEvent extends GraphEvent {

    /**
     * The event's location: a display name and, when known, a postal address.
     */
    public static class Location {
        @SerializedName("displayName") private String displayName;
        @SerializedName("address") private Address address;

        public String getDisplayName() {
            return displayName;
        }

        public Address getAddress() {
            return address;
        }

        public static class Address {
            @SerializedName("street") private String street;
            @SerializedName("city") private String city;
            @SerializedName("countryOrRegion") private String country;
            @SerializedName("postalCode") private String postalCode;

            public String getStreet() {
                return street;
            }

            public String getCity() {
                return city;
            }

            public String getCountry() {
                return country;
            }

            public String getPostalCode() {
                return postalCode;
            }
        }
    }
}
