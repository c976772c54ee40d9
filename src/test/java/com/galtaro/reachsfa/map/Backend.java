package com.galtaro.reachsfa.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sets the backend replacement's store up for a test over its own HTTP API, as another client would. */
final class Backend {

    private Backend() {
    }

    private static HttpURLConnection open(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("reach.baseUrl") + "reach/api/v1/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer stub-token-test.user-1");
        return connection;
    }

    /** Marks a prospect's visit cancelled (GET it, PUT it back as a request with the status changed). */
    static void cancelVisit(long id) {
        try {
            HttpURLConnection get = open("GET", "communications/" + id);
            JsonObject found = new JsonParser().parse(new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject visit = new JsonObject();
            for (String key : new String[]{"subject", "communicationDate", "communicationDateTo", "address"}) {
                visit.add(key, found.get(key));
            }
            visit.addProperty("customerID", found.getAsJsonObject("customer").get("id").getAsLong());
            JsonArray contacts = new JsonArray();
            for (JsonElement contact : found.getAsJsonArray("contacts")) {
                contacts.add(contact.getAsJsonObject().get("id"));
            }
            visit.add("contactIds", contacts);
            visit.addProperty("status", "Cancelled");
            HttpURLConnection put = open("PUT", "communications/" + id);
            put.setDoOutput(true);
            put.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = put.getOutputStream()) {
                out.write(visit.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (put.getResponseCode() != 200) {
                throw new AssertionError("PUT communications/" + id + ": " + put.getResponseCode());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
