package com.galtaro.reachsfa.network.azure;

/**
 * Token configuration entry
 */
interface AuthConfig {
    /**
     * Get client id for authentication
     *
     * @return Client id
     */
    String getClientId();

    /**
     * Get redirect id for authentication
     *
     * @return Redirect id
     */
    String getRedirectUri();

    /**
     * Get the resource identifier the token is requested for
     *
     * @return API resource identifier
     */
    String getAuthority();
}
