/*
 * Gson deserializer that maps a JSON element to a CommunicationStatus by passing its string form
 * to fromName. deserialize hands every call to parseCommunicationStatus, which holds the lookup
 * and can be called directly.
 */
package com.galtaro.reachsfa.model.deserializer;

import com.galtaro.reachsfa.model.CommunicationStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CommunicationStatusDeserializer implements JsonDeserializer<CommunicationStatus> {
	@Override
	public CommunicationStatus deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parseCommunicationStatus(json, type, jsonDeserializationContext);
	}

	public CommunicationStatus parseCommunicationStatus(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// Type and context are ignored, so the element's text alone picks the status.
		return CommunicationStatus.fromName(json.getAsString());
	}
}
