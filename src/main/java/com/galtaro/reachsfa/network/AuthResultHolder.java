package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.network.azure.AuthManager;

/**
 * Holder class for getting authentication result
 */
public class AuthResultHolder {
    /**
     * Set once at construction and never replaced, so every caller sees the same result.
     */
    private final AuthManager.AuthResult result;

    /**
     * Initialize authentication result holder
     *
     * @param result Object to be kept
     */
    AuthResultHolder(AuthManager.AuthResult result) {
        this.result = result;
    }

    /**
     * Get authentication result
     *
     * @return Object with authentication result
     */
    public AuthManager.AuthResult getResult() {
        return result;
    }
}
