package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.AuthManager.AuthResult;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for adding authentication headers to request
 */
class AuthInterceptor implements Interceptor {
    private final AuthSession tokenStore;
    private final AuthManager authManager;
    private final PreferencesStore settingsStore;

    /**
     * Initialize interceptor for processing requests on the way
     *
     * @param settingsStore User properties storage
     * @param authManager   Token processor
     * @param tokenStore    Session object for keeping authentications result
     */
    AuthInterceptor(PreferencesStore settingsStore, AuthManager authManager,
                    AuthSession tokenStore) {
        this.settingsStore = settingsStore;
        this.authManager = authManager;
        this.tokenStore = tokenStore;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Response response;
        // A header that is already present is kept, so a request resent by the authenticator never
        // gets a second Authorization value.
        if (tokenStore.isAuthenticated() && chain.request().header("Authorization") == null) {
            final Request initialRequest = chain.request();
            final Request processedRequest = initialRequest.newBuilder().addHeader("Authorization", tokenStore.getBearerHeader()).build();
            response = chain.proceed(processedRequest);
        } else {
            // This branch is reached when there is no session or the request already has a header.
            // A silent token is requested for the stored user id, and the session is filled only
            // on success. This request then carries the new token if it had no header yet.
            final String userId = settingsStore.getUserId();
            Request request = chain.request();
            if (userId != null) {
                final AuthResult authResult = authManager.acquireTokenSilently(userId);
                if (authResult.getStatus() == AuthResult.AuthStatus.SUCCESS) {
                    tokenStore.setSession(authResult.getAccessToken(), authResult.getAdalResult());
                    if (request.header("Authorization") == null) {
                        request = request.newBuilder().addHeader("Authorization", tokenStore.getBearerHeader()).build();
                    }
                }
            }
            response = chain.proceed(request);
        }
        return response;
    }
}
