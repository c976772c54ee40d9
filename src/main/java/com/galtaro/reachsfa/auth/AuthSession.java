package com.galtaro.reachsfa.auth;

import com.microsoft.aad.adal.bo;

/**
 * The signed-in user's session: the access token of the last successful sign-in and the user it
 * belongs to. One instance is shared by the interceptor, the authenticator and the repository;
 * clear() ends it on logout.
 */
public class AuthSession {
    private String accessToken;
    private bo userInfo;

    public synchronized void setSession(String accessToken, bo userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    public synchronized void clear() {
        this.accessToken = null;
        this.userInfo = null;
    }

    public synchronized boolean isAuthenticated() {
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
    public synchronized bo getAuthResult() {
        return userInfo;
    }

    public bo getUser() {
        return getAuthResult();
    }

    public bo getUserInfo() {
        return getAuthResult();
    }

    public bo getAuthUser() {
        return getAuthResult();
    }

    public bo getAccount() {
        return getAuthResult();
    }

    public bo getIdentity() {
        return getAuthResult();
    }

    public bo getSession() {
        return getAuthResult();
    }
}
