/*
 * Supplies the fixed client id, redirect URI and resource strings that AdalAuthManager passes to
 * ADAL on every login and silent token request.
 */
package com.galtaro.reachsfa.network.azure;

/**
 * Authentication configuration class
 */
class ReachAuthConfig implements AuthConfig {
    @Override
    public String getClientId() {
        return "YOUR_AZURE_AD_CLIENT_ID";
    }

    @Override
    public String getRedirectUri() {
        return "http://redirect.example";
    }

    @Override
    public String getAuthority() {
        return "http://service.example/api";
    }
}
