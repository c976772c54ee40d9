// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * Failure of a sign-in or token request.
 */
public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }
}
