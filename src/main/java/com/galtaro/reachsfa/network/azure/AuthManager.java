package com.galtaro.reachsfa.network.azure;

import android.app.Activity;
import android.content.Intent;

import com.microsoft.aad.adal.UserInfo;

/**
 * Interface for app authentication management
 */
public interface AuthManager {
    /**
     * Process authentication
     *
     * @param activity Auth activity reference
     * @param callback Auth result callback
     */
    void login(Activity activity, AuthCallback callback);

    /**
     * Login using specific hint
     *
     * @param activity  Auth activity reference
     * @param loginUri  Login hint
     * @param callback  Auth result callback
     */
    void loginWithHint(Activity activity, String loginUri, AuthCallback callback);

    /**
     * Handle OnActivityResult method of activity
     *
     * @param requestCode Request code
     * @param resultCode Result value
     * @param data Activity data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Indicates if authentication is in progress
     *
     * @return Logical value indicating that authentication is in progress
     */
    boolean isAuthenticating();

    /**
     * Logs out currently logged account
     */
    void logout();

    /**
     * Get token value specifying user id
     *
     * @param loginHint User id
     * @return Authentication result
     */
    AuthResult acquireTokenSilently(String loginHint);

    /**
     * Callback interface for authentication result
     */
    interface AuthCallback {
        /**
         * Process result of authentication
         *
         * @param authResult Authentication result
         */
        void onResult(AuthResult authResult);
    }

    /**
     * Container class for authentication result
     */
    class AuthResult {
        /**
         * The factories keep these fields consistent. Success sets the token and result object.
         * Error and cancelled set only a message, which may be null.
         */
        private final String accessToken;
        private final UserInfo adalResult;
        private final AuthStatus status;
        private final String errorMessage;

        /**
         * Initialize container class
         *
         * @param status Authentication result indicating success or error
         * @param adalResult Authentication result object
         * @param accessToken Access token
         * @param errorMessage Error message
         */
        private AuthResult(AuthStatus status, UserInfo adalResult, String accessToken, String errorMessage) {
            // The constructor is private, so status and fields can only be paired through the
            // three factories.
            this.status = status;
            this.adalResult = adalResult;
            this.accessToken = accessToken;
            this.errorMessage = errorMessage;
        }

        /**
         * Create result in case of error
         *
         * @param errorMessage Error message
         * @return Auth result with error status
         */
        static AuthResult createError(String errorMessage) {
            // The message may be null, so callers should branch on status rather than on the
            // message.
            return new AuthResult(AuthStatus.ERROR, null, null, errorMessage);
        }

        /**
         * Create auth result in case of cancellation
         *
         * @param errorMessage Message for cancellation
         * @return Auth result with cancelled status
         */
        static AuthResult createCancelled(String errorMessage) {
            return new AuthResult(AuthStatus.CANCELLED, null, null, errorMessage);
        }

        /**
         * Create auth result in case of success
         *
         * @param result AUth token
         * @param adalResult Result of authentication
         * @return Auth result with success status
         */
        static AuthResult createSuccess(String result, UserInfo adalResult) {
            // No check is made here for an empty token. Callers rely on the manager to reject
            // empty tokens before creating a success.
            return new AuthResult(AuthStatus.SUCCESS, adalResult, result, null);
        }

        /**
         * Get authentication error
         *
         * @return Message describing error that occurred
         */
        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Get auth result object
         *
         * @return Auth result object
         */
        public UserInfo getAdalResult() {
            return adalResult;
        }

        /**
         * Get auth access token
         *
         * @return Auth token
         */
        public String getAccessToken() {
            return accessToken;
        }

        /**
         * Get authentication status
         *
         * @return Authentication status
         */
        public AuthStatus getStatus() {
            return status;
        }

        /**
         * Enumeration for describing authentication status
         */
        public enum AuthStatus {
            /**
             * Callers treat anything other than SUCCESS as failure, and then keep the previous
             * session.
             */
            SUCCESS, // Indicates authentication success
            ERROR,   // Indicates authentication error
            CANCELLED // Indicates authentication was cancelled
        }
    }
}
