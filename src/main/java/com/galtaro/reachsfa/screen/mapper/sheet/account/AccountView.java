/*
 * Display operations the account presenter drives: a loading indicator, the loaded account, or the
 * error from a failed fetch.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.account;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.mvp.MvpView;

interface AccountView extends MvpView {
    void showError(InteractorException exception);

    void showAccount(Account account);

    void showLoading();

    void hideLoading();
}
