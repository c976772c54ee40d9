package com.galtaro.reachsfa.network.azure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.ae;
import com.microsoft.aad.adal.i;
import com.microsoft.aad.adal.j;
import com.microsoft.aad.adal.n;

/**
 * Authentication implementation
 */
class AdalAuthManager implements AuthManager {
    private final Context context;
    private final AuthConfig config;
    /**
     * Set when a login starts. It is cleared on every completion path, including exceptions thrown
     * before the callback is registered.
     */
    private boolean authInProgress;
    private j authContext;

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
        // Built lazily from the stored context, so silent calls work before any interactive login.
        // A later login replaces it with one bound to the activity.
        if (authContext == null) {
            authContext = new j(context, "https://login.microsoftonline.com/common", true, new ae(context));
        }

        AuthResult result;
        try {
            // This call blocks the calling thread. The interceptor and authenticator invoke it on
            // OkHttp's request thread.
            final n authResult = authContext.a(config.getAuthority(), config.getClientId(), loginHint);
            // A null or empty token counts as failure and gives an error result with no message.
            result = authResult != null && !authResult.b().isEmpty() ? AuthResult.createSuccess(authResult.b(), authResult.f()) : AuthResult.createError(null);
        } catch (InterruptedException | AuthenticationException e) {
            e.printStackTrace();
            result = AuthResult.createError(null);
        }
        return result;
    }

    @Override
    public void login(final Activity currentActivity, final AuthCallback callback) {
        authInProgress = true;
        try {
            authContext = new j(currentActivity, "https://login.microsoftonline.com/common", true, new ae(currentActivity));
            authContext.a(currentActivity, config.getAuthority(), config.getClientId(),
                    config.getRedirectUri(), "", "", new i<n>() {
                        @Override
                        public void a(Exception e) {
                            authInProgress = false;
                            // An AuthenticationException from the interactive flow is reported as
                            // a cancellation. Any other exception is reported as an error.
                            if (e instanceof AuthenticationException) {
                                callback.onResult(AuthResult.createCancelled(e.getLocalizedMessage()));
                            } else {
                                callback.onResult(AuthResult.createError(e.getLocalizedMessage()));
                            }
                        }

                        @Override
                        public void a(n authenticationResult) {
                            authInProgress = false;
                            if (authenticationResult != null && !authenticationResult.b().isEmpty()) {
                                callback.onResult(AuthResult.createSuccess(authenticationResult.b(), authenticationResult.f()));
                            } else {
                                if (authenticationResult == null) {
                                    callback.onResult(AuthResult.createError("Result is empty"));
                                } else {
                                    callback.onResult(AuthResult.createError(String.format("%s - %s - %s", authenticationResult.j(), authenticationResult.l(), authenticationResult.k())));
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
            authContext = new j(currentActivity, "https://login.microsoftonline.com/common", true, new ae(currentActivity));
        }
        // The silent call blocks, so it runs on a new thread. The callback is invoked on that
        // thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final n authResult = authContext.a(config.getAuthority(), config.getClientId(), loginHint);
                    if (authResult != null && !authResult.b().isEmpty()) {
                        callback.onResult(AuthResult.createSuccess(authResult.b(), authResult.f()));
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
        // Needs authContext to have been set by an earlier login or silent call. Otherwise it
        // throws NullPointerException.
        authContext.a(requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        // Session cookies are cleared so the next interactive login does not reuse the previous
        // web sign-in.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        authContext.a().b();
    }
}
