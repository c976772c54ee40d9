package com.galtaro.reachsfa.auth;

import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.microsoft.aad.adal.UserInfo;

/**
 * The signed-in user's session: the access token of the last successful sign-in and the user it
 * belongs to. One instance is shared by the interceptor, the authenticator and the repository;
 * clear() ends it on logout. In a new process the sign-in that the device keeps (the stored user
 * id and the token cache) is taken up again silently.
 */
public class AuthSession {
    private final PreferencesStore preferences;
    private final AuthManager authManager;
    private String accessToken;
    private UserInfo userInfo;

    public AuthSession(PreferencesStore preferences, AuthManager authManager) {
        this.preferences = preferences;
        this.authManager = authManager;
    }

    public synchronized void setSession(String accessToken, UserInfo userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    public synchronized void clear() {
        this.accessToken = null;
        this.userInfo = null;
    }

    public synchronized boolean isAuthenticated() {
        // A user who signed in before and did not sign out still has the stored user id.
        String userId = accessToken == null ? preferences.getUserId() : null;
        if (userId != null) {
            AuthManager.AuthResult result = authManager.acquireTokenSilently(userId);
            if (result.getStatus() == AuthManager.AuthResult.AuthStatus.SUCCESS) {
                setSession(result.getAccessToken(), result.getAdalResult());
            }
        }
        return accessToken != null;
    }

    public boolean isActive() {
        return isAuthenticated();
    }

    public boolean isEnabled() {
        return isAuthenticated();
    }

    /**
     * The Authorization header value for the current token, or null without a session.
     */
    public synchronized String getBearerHeader() {
        return accessToken != null ? "Bearer " + accessToken : null;
    }

    /**
     * The signed-in user, or null without a session.
     */
    public synchronized UserInfo getAuthResult() {
        return userInfo;
    }

    public UserInfo getUser() {
        return getAuthResult();
    }

    public UserInfo getUserInfo() {
        return getAuthResult();
    }

    public UserInfo getAuthUser() {
        return getAuthResult();
    }

    public UserInfo getAccount() {
        return getAuthResult();
    }

    public UserInfo getIdentity() {
        return getAuthResult();
    }

    public UserInfo getSession() {
        return getAuthResult();
    }
}
