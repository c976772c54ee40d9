// Plain stand-in for ADAL (Azure AD sign-in), written for this app: the library is not served by any registry reachable here.
package com.microsoft.aad.adal;

/**
 * Callback of an interactive sign-in (the app's code calls it by this short name).
 *
 * @param <T> result type
 */
public interface i<T> {

    /** The sign-in succeeded. */
    void a(T result);

    /** The sign-in failed or was cancelled. */
    void a(Exception error);
}
