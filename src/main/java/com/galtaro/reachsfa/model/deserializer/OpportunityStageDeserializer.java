/*
 * Gson deserializer that turns a JSON element into an OpportunityStage by passing its string form
 * to fromName. deserialize only forwards to parseOpportunityStage, which can also be called
 * directly.
 */
package com.galtaro.reachsfa.model.deserializer;

import com.galtaro.reachsfa.model.OpportunityStage;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OpportunityStageDeserializer implements JsonDeserializer<OpportunityStage> {

	@Override
	public OpportunityStage deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parseOpportunityStage(json, type, jsonDeserializationContext);
	}

	public OpportunityStage parseOpportunityStage(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// A JSON number would also reach fromName, as its text, because getAsString converts
		// primitives.
		return OpportunityStage.fromName(json.getAsString());
	}
}
