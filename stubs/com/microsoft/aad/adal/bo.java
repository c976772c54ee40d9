// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * The signed-in user (the app's code calls it by this short name).
 */
public class bo {
    private final String userId;
    private final String givenName;
    private final String familyName;

    bo(String userId, String givenName, String familyName) {
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /** User id. */
    public String a() {
        return userId;
    }

    /** Given name. */
    public String b() {
        return givenName;
    }

    /** Family name. */
    public String c() {
        return familyName;
    }

    /** User id, under the long name that network/InteractionGateway calls. */
    public String getUserId() {
        return userId;
    }

    /** User id, under the name that network/TokenAuthenticator calls (it passes it as login hint). */
    public String getResult() {
        return userId;
    }

    /** The id that network/InteractionGateway reports to analytics: the user id. */
    public String getUniqueId() {
        return userId;
    }
}
