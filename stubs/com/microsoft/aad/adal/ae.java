// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Token cache kept in the app's shared preferences (the app's code calls it by this short name).
 * Every instance reads the same store, as on a device.
 */
public class ae {
    private final SharedPreferences store;

    public ae(Context context) {
        store = context.getApplicationContext().getSharedPreferences("adal_stand_in_cache", Context.MODE_PRIVATE);
    }

    /** Removes every cached token. */
    public void b() {
        store.edit().clear().apply();
    }

    void put(n result) {
        bo user = result.f();
        store.edit()
                .putString(user.a() + ".token", result.b())
                .putString(user.a() + ".given", user.b())
                .putString(user.a() + ".family", user.c())
                .apply();
    }

    n get(String userId) {
        String token = store.getString(userId + ".token", null);
        if (token == null) {
            return null;
        }
        return new n(token, new bo(userId, store.getString(userId + ".given", ""), store.getString(userId + ".family", "")));
    }
}
