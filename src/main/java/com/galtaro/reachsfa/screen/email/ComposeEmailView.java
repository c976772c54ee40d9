/*
 * Callbacks the presenter uses to drive the compose screen: progress is shown when sending starts,
 * then hidden just before the success or failure callback.
 */
package com.galtaro.reachsfa.screen.email;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;

interface ComposeEmailView extends MvpView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void onEmailHasSentSuccessfully();

    void onEmailSendingFailed(InteractorException error);
}
