/*
 * Gson deserializer that turns a JSON element into an AccountStatus by looking up its string form
 * with fromLabel. deserialize only forwards to parseAccountStatus, which can also be called
 * directly.
 */
package com.galtaro.reachsfa.model.deserializer;

import com.galtaro.reachsfa.model.AccountStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AccountStatusDeserializer implements JsonDeserializer<AccountStatus> {
	@Override
	public AccountStatus deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parseAccountStatus(json, type, jsonDeserializationContext);
	}

    public AccountStatus parseAccountStatus(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The type and context arguments are unused, so only the element's string form decides the
        // result.
        return AccountStatus.fromLabel(json.getAsString());
    }
}
