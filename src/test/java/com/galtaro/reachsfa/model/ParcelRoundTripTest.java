package com.galtaro.reachsfa.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Contact and a Communication come back from a Parcel with what they held, nested objects
 * included; only the account of a communication stays behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private static final String ADDRESS = "{\"city\":\"Amman\",\"neighbourhood\":\"Abdoun\",\"area\":\"West\","
            + "\"street\":\"Zahran St\",\"buildingNumber\":\"12\",\"buildingName\":\"Tower\",\"floorNumber\":\"3\","
            + "\"apartmentNumber\":\"7\",\"description\":\"Gate B\",\"zipCode\":\"11183\",\"countryCode\":\"JO\","
            + "\"latitude\":31.95,\"longitude\":35.91}";
    private static final String CONTACT = "{\"id\":41,\"firstName\":\"Rana\",\"lastName\":\"Haddad\",\"title\":\"Ms\","
            + "\"position\":\"Buyer\",\"customerId\":7,\"customer\":{\"id\":7,\"name\":\"Haddad Foods\",\"status\":\"Active\"},"
            + "\"emailAddress\":\"rana@example.com\",\"phone\":\"+96261\",\"phone2\":\"+96262\",\"mobile\":\"+96279\","
            + "\"isBilling\":true,\"isDecisionMaker\":false,\"isDayToDay\":true,\"isPrimary\":true,\"address\":" + ADDRESS + ","
            + "\"relationshipToAccount\":{\"isBilling\":true,\"isDecisionMaker\":true,\"isDayToDay\":false}}";

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm").create();

    @Test
    public void contactKeepsEveryField() {
        Contact contact = gson.fromJson(CONTACT, Contact.class);

        Contact copy = roundTrip(contact, Contact.CREATOR);

        assertEquals(gson.toJson(contact), gson.toJson(copy));
    }

    @Test
    public void communicationKeepsItsPartsButNotItsAccount() {
        String json = "{\"id\":9,\"subject\":\"Quarterly review\",\"communicationDate\":\"2018-03-04T10:15\","
                + "\"status\":\"DRAFT\",\"outcome\":\"Ordered\",\"address\":" + ADDRESS + ",\"customer\":{\"id\":7,\"name\":\"Haddad Foods\"},"
                + "\"contacts\":[" + CONTACT + "],\"actionedByColleagues\":[{\"id\":3,\"displayName\":\"Omar Saleh\",\"title\":\"Rep\",\"teamName\":\"North\"}],"
                + "\"actionedBy\":\"Omar Saleh\",\"opportunityID\":5,\"opportunityTitle\":\"Cold chain\"}";
        Communication communication = gson.fromJson(json, Communication.class);

        Communication copy = roundTrip(communication, Communication.CREATOR);

        assertEquals(gson.toJson(communication), gson.toJson(copy));
        assertNull(copy.getDateTo());

        Communication withAccount = gson.fromJson("{\"id\":10,\"account\":{\"id\":2,\"name\":\"Acme\"}}", Communication.class);
        assertNotNull(withAccount.getAccount());
        assertTrue(roundTrip(withAccount, Communication.CREATOR).hasNoAccount());
    }

    @Test
    public void productKeepsItsInvoiceDateDowntradingAndAlert() {
        // The product handed to its details screen still has its last invoice, its downtrading mark and its alert.
        Product product = gson.fromJson("{\"productName\":\"Lubricants\",\"productCode\":\"LUB\","
                + "\"lastInvoiceDate\":\"2018-03-04T10:15\",\"downtraded\":true,\"notificationId\":7001}", Product.class);

        assertEquals(gson.toJson(product), gson.toJson(roundTrip(product, Product.CREATOR)));
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
