package com.galtaro.reachsfa.common;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Loads a table from three-letter to two-letter country codes from a bundled JSON asset once per
 * instance; lookups fall back to the code itself when no entry exists.
 */
public class CountryCodes {
    private Map<String, String> countryCodes;

    public CountryCodes(Context context) {
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream inputStream = assetManager.open("country_code_iso.json")) {
            Gson gson = new Gson();
            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(inputStream));
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type so Gson
            // builds a map of strings.
            Type collectionType = new TypeToken<Map<String, String>>() {
            }.getType();
            countryCodes = gson.fromJson(jsonReader, collectionType);
        } catch (IOException e) {
            // On a read failure the map stays null, so later lookups will throw rather than fall
            // back.
            e.printStackTrace();
        }
    }

    // Returns the mapped value, or the given code itself when the table has no entry for it.
    public String getCountryName(String countryCode) {
        String countryName = countryCodes.get(countryCode);
        return (countryName == null) ? countryCode : countryName;
    }
}
