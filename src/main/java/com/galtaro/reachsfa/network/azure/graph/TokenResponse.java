package com.galtaro.reachsfa.network.azure.graph;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a token endpoint answer.
 */
public class TokenResponse {
    @SerializedName("access_token") private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
