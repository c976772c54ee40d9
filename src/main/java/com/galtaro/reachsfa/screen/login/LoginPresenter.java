/*
 * Contract the login screen uses to start sign-in, forward activity results, and ask whether a
 * login is already under way.
 */
package com.galtaro.reachsfa.screen.login;

import android.content.Intent;

import com.galtaro.reachsfa.mvp.Presenter;

public interface LoginPresenter extends Presenter<LoginView> {
    void startLogin(final String message);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isLoginStarted();
}
