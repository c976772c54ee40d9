package com.galtaro.reachsfa.network.azure.graph;

/**
 * The Graph access token in use, shared by the Graph client and the Graph service.
 */
public class AccessTokenHolder {
    private String accessToken;

    public AccessTokenHolder(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
