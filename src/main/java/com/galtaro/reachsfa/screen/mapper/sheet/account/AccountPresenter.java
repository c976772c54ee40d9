/*
 * Presenter contract that loads a given Account and shows it on an AccountView.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.account;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.mvp.Presenter;

public interface AccountPresenter extends Presenter<AccountView> {
    void loadAccount(Account account);
}
