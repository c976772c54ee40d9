/*
 * Turns Gson date values into strings and back, using one shared "yyyy-MM-dd'T'HH:mm:ss" pattern
 * read and written in UTC. Gson calls serialize and deserialize, which pass straight to the
 * synchronized formatDate and parseDate. Those two methods share the single DateFormat field. The
 * pattern carries no zone and no milliseconds, so any milliseconds are dropped when a date is
 * written.
 */
package com.galtaro.reachsfa.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A GSON type adapter for date objects
 */
public class GsonUTCDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    // Use this format to parse & format dates
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * The zone is set once, before the adapter is used, so that both formatting and parsing read
     * the fields as UTC rather than the device's zone.
     */
    public GsonUTCDateAdapter() {
        // always assume dates are in UTC
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Format datetime object into string
    public synchronized JsonElement formatDate(Date date, Type type,
                                               JsonSerializationContext context) {
        // The method is synchronized because SimpleDateFormat keeps mutable state inside the
        // shared instance.
        return new JsonPrimitive(format.format(date));
    }

    // Parse datetime string into date object
    public synchronized Date parseDate(JsonElement jsonElement, Type type,
                                       JsonDeserializationContext context) {
        try {
            return format.parse(jsonElement.getAsString());
        } catch (ParseException e) {
            // The ParseException is wrapped in Gson's own JsonParseException, so a text that
            // doesn't fit the pattern fails the whole Gson parse.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        return formatDate(date, type, jsonSerializationContext);
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext
            jsonDeserializationContext) throws JsonParseException {
        return parseDate(jsonElement, type, jsonDeserializationContext);
    }
}
