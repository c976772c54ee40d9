/*
 * Gson serializer that writes an AccountStatus as a JSON string holding its label, the same form
 * AccountStatusDeserializer reads back with fromLabel. serialize only forwards to
 * serializeAccountStatus, which ignores the type and context arguments.
 */
package com.galtaro.reachsfa.model.serializer;

import com.galtaro.reachsfa.model.AccountStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AccountStatusSerializer implements JsonSerializer<AccountStatus> {
	@Override
	public JsonElement serialize(AccountStatus src, Type typeOfSrc, JsonSerializationContext context) {
		return serializeAccountStatus(src, typeOfSrc, context);
	}

    public JsonElement serializeAccountStatus(AccountStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getLabel());
    }
}
