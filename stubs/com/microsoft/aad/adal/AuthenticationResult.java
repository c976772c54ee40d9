// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * Result of a token request. The stand-in only
 * makes successful results, so the error members answer null.
 */
public class AuthenticationResult {
    private final String accessToken;
    private final UserInfo userInfo;

    AuthenticationResult(String accessToken, UserInfo userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }

    /** Access token. */
    public String getAccessToken() {
        return accessToken;
    }

    /** The signed-in user. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Error code: none. */
    public String getErrorCode() {
        return null;
    }

    /** Error description: none. */
    public String getErrorDescription() {
        return null;
    }

    /** Error log information: none. */
    public String getErrorLogInfo() {
        return null;
    }
}
