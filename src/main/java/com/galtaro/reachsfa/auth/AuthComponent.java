package com.galtaro.reachsfa.auth;

/**
 * Gives screens the session of the signed-in user (AppComponent.getAuthComponent()).
 */
public interface AuthComponent {
    AuthSession getAuthSession();
}
