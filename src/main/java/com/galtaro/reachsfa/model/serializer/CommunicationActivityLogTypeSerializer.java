/*
 * Gson serializer for ActivityType, despite the class name, that writes each value as a JSON
 * primitive built from its getCode result. serialize delegates to
 * serializeCommunicationActivityLogType, which can also be called directly.
 */
package com.galtaro.reachsfa.model.serializer;

import com.galtaro.reachsfa.model.ActivityType;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CommunicationActivityLogTypeSerializer implements JsonSerializer<ActivityType> {
    @Override
    public JsonElement serialize(ActivityType src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeCommunicationActivityLogType(src, typeOfSrc, context);
    }

    public JsonElement serializeCommunicationActivityLogType(ActivityType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }
}
