/*
 * Gson serializer that writes a CommunicationStatus as a JSON primitive of its getStatusCode
 * value. serialize only forwards to serializeCommunicationStatus, whose type and context arguments
 * go unused.
 */
package com.galtaro.reachsfa.model.serializer;

import com.galtaro.reachsfa.model.CommunicationStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CommunicationStatusSerializer implements JsonSerializer<CommunicationStatus> {
	@Override
	public JsonElement serialize(CommunicationStatus src, Type typeOfSrc, JsonSerializationContext context) {
		return serializeCommunicationStatus(src, typeOfSrc, context);
	}

    public JsonElement serializeCommunicationStatus(CommunicationStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getStatusCode());
    }
}
