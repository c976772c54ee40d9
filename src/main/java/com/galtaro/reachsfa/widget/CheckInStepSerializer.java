/*
 * Writes a CheckInItem.Step as a bare JSON number taken from getValue, the inverse of
 * CheckInStepDeserializer, so serialized items carry their step as 0 to 4.
 */
package com.galtaro.reachsfa.widget;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CheckInStepSerializer implements JsonSerializer<CheckInItem.Step> {
    @Override
    public JsonElement serialize(CheckInItem.Step src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeStep(src, typeOfSrc, context);
    }
    public JsonElement serializeStep(CheckInItem.Step step, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(step.getValue());
    }
}
