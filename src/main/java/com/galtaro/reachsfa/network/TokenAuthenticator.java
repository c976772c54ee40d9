package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.AuthManager.AuthResult;
import com.galtaro.reachsfa.network.log.LogRecord;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Authenticator for requests.
 * This class is used for refreshing token for requests that got
 * trough with error (401).
 */
class TokenAuthenticator implements Authenticator {
    private final AuthSession tokenStore;
    private final AuthManager authManager;
    private final Completion sessionHandler;
    private final LogStore logger;

    /**
     * Initialize authenticator for token refreshing
     *
     * @param logger         Network logger
     * @param tokenStore     Session object for keeping authentication result
     * @param authManager    Authentication processor
     * @param sessionHandler Session callback
     */
    public TokenAuthenticator(LogStore logger, AuthSession tokenStore, AuthManager authManager, Completion sessionHandler) {
        this.logger = logger;
        this.tokenStore = tokenStore;
        this.authManager = authManager;
        this.sessionHandler = sessionHandler;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        logger.log(new LogRecord(2, 4, "TOKEN", "Token refreshing started"));
        // Only an authenticated session is refreshed. Otherwise the request is retried with
        // whatever bearer header the session already holds, or given up when it holds none.
        if (tokenStore.isAuthenticated()) {
            final AuthResult authResult = authManager.acquireTokenSilently(tokenStore.getAuthResult().getUserId());
            if (authResult.getStatus() == AuthResult.AuthStatus.SUCCESS) {
                tokenStore.setSession(authResult.getAccessToken(), authResult.getAdalResult());
            }
            // If the stored header still equals the one the rejected request carried, no new token
            // was obtained. Retrying would just get another 401, so the session handler is told
            // and null stops OkHttp from retrying.
            if (tokenStore.getBearerHeader().equals(response.request().header("Authorization"))) {
                sessionHandler.onComplete();
                return null; // If we couldn't refresh the token, give up.
            }
            logger.log(new LogRecord(1, 4, "TOKEN", "Token refreshed"));
        }
        // Null tells OkHttp not to retry. A non-null request is resent with the current header,
        // which replaces the old one.
        return tokenStore.getBearerHeader() != null ? response.request().newBuilder().header("Authorization", tokenStore.getBearerHeader()).build() : null;
    }
}
