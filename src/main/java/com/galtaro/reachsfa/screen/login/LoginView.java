/*
 * Callbacks the login presenter uses to drive the screen: progress, navigation, error and cancel
 * handling, the no-connection prompt, and the activity for sign-in.
 */
package com.galtaro.reachsfa.screen.login;

import android.app.Activity;

import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.network.azure.AuthManager;

interface LoginView extends MvpView {

    void showProgress(String Message);

    void hideProgress();

    void navigateToMainActivity();

    void haltOnError(AuthManager.AuthResult result);

    void loginCancelled();

    Activity getActivity();

    void showNoInternetError();
}
