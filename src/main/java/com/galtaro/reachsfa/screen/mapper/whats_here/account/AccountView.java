/*
 * Callbacks the account presenter drives: progress shown and hidden around a load, then either the
 * loaded account or the failure.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.mvp.MvpView;

interface AccountView extends MvpView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void onAccountLoaded(Account account);

    void onAccountLoadingFailed(InteractorException error);

}
