// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * The signed-in user.
 */
public class UserInfo {
    private final String userId;
    private final String givenName;
    private final String familyName;

    UserInfo(String userId, String givenName, String familyName) {
        this.userId = userId;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /** User id. */
    public String getUserId() {
        return userId;
    }

    /** Given name. */
    public String getGivenName() {
        return givenName;
    }

    /** Family name. */
    public String getFamilyName() {
        return familyName;
    }

    /** The id that network/InteractionGateway reports to analytics: the user id. */
    public String getUniqueId() {
        return userId;
    }
}
