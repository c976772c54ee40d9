// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Token cache kept in the app's shared preferences.
 * Every instance reads the same store, as on a device.
 */
public class DefaultTokenCacheStore {
    private final SharedPreferences store;

    public DefaultTokenCacheStore(Context context) {
        store = context.getApplicationContext().getSharedPreferences("adal_stand_in_cache", Context.MODE_PRIVATE);
    }

    /** Removes every cached token. */
    public void removeAll() {
        store.edit().clear().apply();
    }

    void put(AuthenticationResult result) {
        UserInfo user = result.getUserInfo();
        store.edit()
                .putString(user.getUserId() + ".token", result.getAccessToken())
                .putString(user.getUserId() + ".given", user.getGivenName())
                .putString(user.getUserId() + ".family", user.getFamilyName())
                .apply();
    }

    AuthenticationResult get(String userId) {
        String token = store.getString(userId + ".token", null);
        if (token == null) {
            return null;
        }
        return new AuthenticationResult(token, new UserInfo(userId, store.getString(userId + ".given", ""), store.getString(userId + ".family", "")));
    }
}
