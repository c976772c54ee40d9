/*
 * Wraps one ADAL AuthenticationContext that all token calls share. acquireTokenSilently and
 * loginWithHint create it on first use, while login always replaces it with one bound to the given
 * activity. onActivityResult and logout use it without creating it, so one of those three must run
 * first. authInProgress is true only from the start of login until its callback or exception
 * arrives. Every outcome reaches callers as an AuthResult: success carries the token and user
 * info, and failure carries a status and an optional message.
 */
package com.galtaro.reachsfa.network.azure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.DefaultTokenCacheStore;

/**
 * Authentication implementation
 */
class AdalAuthManager implements AuthManager {
    private final Context context;
    private final AuthConfig config;
    /**
     * Written by login and its ADAL callbacks, and read by isAuthenticating.
     */
    private boolean authInProgress;
    /**
     * Null until first needed; holds the token cache that silent requests and logout work against.
     */
    private AuthenticationContext authContext;

    /**
     * Constructs authentication manager object
     *
     * @param context Application context
     * @param config  Authentication configuration object for tokens and redirect uri
     */
    AdalAuthManager(Context context, AuthConfig config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public boolean isAuthenticating() {
        return authInProgress;
    }

    @Override
    public AuthResult acquireTokenSilently(String loginHint) {
        if (authContext == null) {
            // Built on the application context with a DefaultTokenCacheStore, so a silent call can
            // reuse tokens cached by an earlier login.
            authContext = new AuthenticationContext(context, "https://login.microsoftonline.com/common", true, new DefaultTokenCacheStore(context));
        }

        AuthResult result;
        try {
            // Blocks the calling thread, so callers such as the HTTP interceptor and authenticator
            // must already be off the main thread.
            final AuthenticationResult authResult = authContext.acquireTokenSilentSync(config.getAuthority(), config.getClientId(), loginHint);
            // A null result or an empty token becomes an ERROR result with no message, the same as
            // a thrown exception.
            result = authResult != null && !authResult.getAccessToken().isEmpty() ? AuthResult.createSuccess(authResult.getAccessToken(), authResult.getUserInfo()) : AuthResult.createError(null);
        } catch (InterruptedException | AuthenticationException e) {
            e.printStackTrace();
            result = AuthResult.createError(null);
        }
        return result;
    }

    @Override
    public void login(final Activity currentActivity, final AuthCallback callback) {
        // Set before the context is built, so isAuthenticating reports true even if construction
        // throws; the catch below resets it.
        authInProgress = true;
        try {
            // Recreated on every login so that onActivityResult reaches the context tied to the
            // activity that launched the sign-in screen.
            authContext = new AuthenticationContext(currentActivity, "https://login.microsoftonline.com/common", true, new DefaultTokenCacheStore(currentActivity));
            authContext.acquireToken(currentActivity, config.getAuthority(), config.getClientId(),
                    config.getRedirectUri(), "", "", new AuthenticationCallback<AuthenticationResult>() {
                        @Override
                        public void onError(Exception e) {
                            authInProgress = false;
                            // ADAL reports a dismissed or aborted sign-in as
                            // AuthenticationException, so that case maps to CANCELLED and any
                            // other exception maps to ERROR.
                            if (e instanceof AuthenticationException) {
                                callback.onResult(AuthResult.createCancelled(e.getLocalizedMessage()));
                            } else {
                                callback.onResult(AuthResult.createError(e.getLocalizedMessage()));
                            }
                        }

                        @Override
                        public void onSuccess(AuthenticationResult authenticationResult) {
                            authInProgress = false;
                            if (authenticationResult != null && !authenticationResult.getAccessToken().isEmpty()) {
                                callback.onResult(AuthResult.createSuccess(authenticationResult.getAccessToken(), authenticationResult.getUserInfo()));
                            } else {
                                if (authenticationResult == null) {
                                    callback.onResult(AuthResult.createError("Result is empty"));
                                } else {
                                    // Joins the three ADAL error fields into one message in the
                                    // order code, log info, description, separated by " - ".
                                    callback.onResult(AuthResult.createError(String.format("%s - %s - %s", authenticationResult.getErrorCode(), authenticationResult.getErrorLogInfo(), authenticationResult.getErrorDescription())));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            authInProgress = false;
            e.printStackTrace();
            callback.onResult(AuthResult.createError(e.getLocalizedMessage()));
        }
    }

    @Override
    public void loginWithHint(final Activity currentActivity, final String loginHint, final AuthCallback callback) {
        if (authContext == null) {
            authContext = new AuthenticationContext(currentActivity, "https://login.microsoftonline.com/common", true, new DefaultTokenCacheStore(currentActivity));
        }
        // The callback therefore runs on this new background thread, not the caller's thread, and
        // authInProgress is left unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AuthenticationResult authResult = authContext.acquireTokenSilentSync(config.getAuthority(), config.getClientId(), loginHint);
                    if (authResult != null && !authResult.getAccessToken().isEmpty()) {
                        callback.onResult(AuthResult.createSuccess(authResult.getAccessToken(), authResult.getUserInfo()));
                    } else {
                        callback.onResult(AuthResult.createError(null));
                    }
                } catch (InterruptedException | AuthenticationException e) {
                    e.printStackTrace();
                    callback.onResult(AuthResult.createError(null));
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be forwarded from the activity that started login, or the interactive request never
        // completes.
        authContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        // Clears WebView session cookies first, so the next interactive login shows the sign-in
        // page again, and then empties the ADAL token cache.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        authContext.getCache().removeAll();
    }
}
