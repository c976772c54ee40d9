// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sign-in context. It signs in the one user that
 * Java system properties name: reach.user (the user id, default "test.user"), reach.user.givenName
 * (default "Test") and reach.user.familyName (default "User"). The access token it issues is
 * "stub-token-<user id>-<number>".
 */
public class AuthenticationContext {
    private static final AtomicInteger issued = new AtomicInteger();

    private final DefaultTokenCacheStore cache;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority, DefaultTokenCacheStore cache) {
        this.cache = cache;
    }

    /** The token cache. */
    public DefaultTokenCacheStore getCache() {
        return cache;
    }

    /**
     * Interactive sign-in. No sign-in screen is shown: the named user is signed in, the token is
     * cached and the callback gets the result on the main thread.
     */
    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri,
                  String loginHint, String extraQueryParameters, final AuthenticationCallback<AuthenticationResult> callback) {
        String userId = System.getProperty("reach.user", "test.user");
        UserInfo user = new UserInfo(userId,
                System.getProperty("reach.user.givenName", "Test"),
                System.getProperty("reach.user.familyName", "User"));
        final AuthenticationResult result = new AuthenticationResult("stub-token-" + userId + "-" + issued.incrementAndGet(), user);
        cache.put(result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Silent sign-in: answers from the token cache. */
    public AuthenticationResult acquireTokenSilentSync(String resource, String clientId, String userId) throws AuthenticationException, InterruptedException {
        AuthenticationResult result = userId == null ? null : cache.get(userId);
        if (result == null) {
            throw new AuthenticationException("No cached token for user " + userId);
        }
        return result;
    }

    /** Result of the sign-in screen: the stand-in shows none, so there is nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
