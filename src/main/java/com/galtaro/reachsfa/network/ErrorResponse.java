/*
 * Gson target for an error body whose JSON "message" field fills message.
 */
package com.galtaro.reachsfa.network;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

	@SerializedName("message")
	private String message;

	public String getMessage() {
		return this.message;
	}
}
