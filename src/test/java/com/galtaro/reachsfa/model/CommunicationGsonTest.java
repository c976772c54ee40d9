package com.galtaro.reachsfa.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtaro.reachsfa.network.NetworkModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Method;

/**
 * The app's Gson reads a communication as the server sends it (status by name, dates in UTC,
 * nested address and contacts) and writes it back with the status as its code and the dates in
 * UTC.
 */
public class CommunicationGsonTest {

    private static final long MARCH_4_2018_10_15_UTC = 1520158500000L;
    private static final long MARCH_4_2018_11_00_UTC = 1520161200000L;

    private static Gson appGson() throws Exception {
        // provideGson is package-private in NetworkModule
        Method provideGson = NetworkModule.class.getDeclaredMethod("provideGson");
        provideGson.setAccessible(true);
        return (Gson) provideGson.invoke(new NetworkModule(null));
    }

    @Test
    public void readsAndWritesACommunication() throws Exception {
        Gson gson = appGson();
        String json = "{\"id\":9,\"subject\":\"Quarterly review\",\"status\":\"Completed\","
                + "\"communicationDate\":\"2018-03-04T10:15:00\",\"communicationDateTo\":\"2018-03-04T11:00:00\","
                + "\"address\":{\"city\":\"Amman\",\"street\":\"Zahran St\",\"countryCode\":\"JO\",\"latitude\":31.95,\"longitude\":35.91},"
                + "\"customer\":{\"id\":7,\"name\":\"Haddad Foods\"},\"account\":null,"
                + "\"contacts\":[{\"id\":41,\"firstName\":\"Rana\",\"lastName\":\"Haddad\",\"isPrimary\":true}],"
                + "\"actionedByColleagues\":[{\"id\":3,\"displayName\":\"Omar Saleh\"}],\"opportunityID\":5}";

        Communication communication = gson.fromJson(json, Communication.class);

        assertEquals(CommunicationStatus.COMPLETED, communication.getStatus());
        assertEquals(MARCH_4_2018_10_15_UTC, communication.getDateFrom().getTime());
        assertEquals(MARCH_4_2018_11_00_UTC, communication.getDateTo().getTime());
        assertEquals("Amman", communication.getAddress().getCity());
        assertEquals(35.91, communication.getAddress().getLongitude(), 0);
        assertEquals("Rana Haddad", communication.getContacts()[0].getDisplayName());
        assertTrue(communication.getContacts()[0].isPrimary());
        assertEquals("Omar Saleh", communication.getActionedByColleagues()[0].getDisplayName());
        assertEquals(7, communication.getCustomer().getId());
        assertTrue(communication.hasNoAccount());
        assertEquals(5, communication.getOpportunityId());

        JsonObject written = gson.toJsonTree(communication).getAsJsonObject();

        assertEquals(3, written.get("status").getAsInt());
        assertEquals("2018-03-04T10:15:00", written.get("communicationDate").getAsString());
        assertEquals("2018-03-04T11:00:00", written.get("communicationDateTo").getAsString());
        assertEquals("Amman", written.getAsJsonObject("address").get("city").getAsString());
        assertEquals(41, written.getAsJsonArray("contacts").get(0).getAsJsonObject().get("id").getAsLong());
        assertTrue(written.has("account") && written.get("account").isJsonNull());
    }
}
