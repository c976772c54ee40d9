// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * Result of a token request (the app's code calls it by this short name). The stand-in only
 * makes successful results, so the error members answer null.
 */
public class n {
    private final String accessToken;
    private final bo userInfo;

    n(String accessToken, bo userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    /** Access token. */
    public String b() {
        return accessToken;
    }

    /** The signed-in user. */
    public bo f() {
        return userInfo;
    }

    /** Error code: none. */
    public String j() {
        return null;
    }

    /** Error description: none. */
    public String k() {
        return null;
    }

    /** Error log information: none. */
    public String l() {
        return null;
    }
}
