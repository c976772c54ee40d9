/*
 * Gson serializer that emits an OpportunityStage as a JSON primitive of its getCode value.
 * serialize passes straight to serializeOpportunityStage, which ignores the type and context
 * arguments.
 */
package com.galtaro.reachsfa.model.serializer;

import com.galtaro.reachsfa.model.OpportunityStage;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class OpportunityStageSerializer implements JsonSerializer<OpportunityStage> {

	@Override
	public JsonElement serialize(OpportunityStage src, Type typeOfSrc, JsonSerializationContext context) {
		return serializeOpportunityStage(src, typeOfSrc, context);
	}

    public JsonElement serializeOpportunityStage(OpportunityStage src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCode());
    }
}
