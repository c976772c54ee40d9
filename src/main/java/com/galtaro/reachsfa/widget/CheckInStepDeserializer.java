/*
 * Turns a JSON number back into a CheckInItem.Step by passing its integer to Step.fromValue; the
 * CheckInItem Gson registers it so saved steps are read by value.
 */
package com.galtaro.reachsfa.widget;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CheckInStepDeserializer implements JsonDeserializer<CheckInItem.Step> {
    @Override
    public CheckInItem.Step deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeStep(json, typeOfT, context);
    }
    public CheckInItem.Step deserializeStep(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt fails for non-numeric elements, and fromValue throws for numbers with no
        // matching step.
        return CheckInItem.Step.fromValue(element.getAsInt());
    }
}
