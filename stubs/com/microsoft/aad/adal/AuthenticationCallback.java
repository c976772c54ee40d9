// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * Callback of an interactive sign-in.
 *
 * @param <T> result type
 */
public interface AuthenticationCallback<T> {

    /** The sign-in succeeded. */
    void onSuccess(T result);

    /** The sign-in failed or was cancelled. */
    void onError(Exception exc);
}
