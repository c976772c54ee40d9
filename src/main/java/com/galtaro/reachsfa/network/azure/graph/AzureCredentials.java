package com.galtaro.reachsfa.network.azure.graph;

/**
 * The app's own credentials for the token endpoint (client credentials grant).
 */
public class AzureCredentials {
    private final String tenantDomain;
    private final String clientId;
    private final String clientSecret;
    private final String grantType;
    private final String scope;

    public AzureCredentials(String tenantDomain, String clientId, String clientSecret,
                            String grantType, String scope) {
        this.tenantDomain = tenantDomain;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.grantType = grantType;
        this.scope = scope;
    }

    public String getTenantDomain() {
        return tenantDomain;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getScope() {
        return scope;
    }
}
