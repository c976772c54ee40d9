package com.galtaro.reachsfa.visits;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the backend replacement's store over HTTP, as a second client would, to check what the app sent. */
final class VisitsBackend {

    private VisitsBackend() {
    }

    /** GET reach/api/v1/{path} as the signed-in user. */
    static JsonElement get(String path) {
        return read("reach/api/v1/" + path, "Bearer stub-token-test.user-0");
    }

    /** GET a Graph path (v1.0/...) with a token of its own from the token endpoint. */
    static JsonElement graph(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("reach.baseUrl") + "tests/oauth2/v2.0/token").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("grant_type=client_credentials&client_id=tests&client_secret=tests".getBytes(StandardCharsets.UTF_8));
            }
            String token;
            try (InputStream in = c.getInputStream()) {
                token = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("access_token").getAsString();
            }
            return read(path, "Bearer " + token);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonElement read(String path, String authorization) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("reach.baseUrl") + path).openConnection();
            c.setRequestProperty("Authorization", authorization);
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
