/*
 * Presenter contract for the account screen; the id is set before the view attaches.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.mvp.Presenter;

interface AccountPresenter extends Presenter<AccountView> {

    void setAccountId(long accountId);
}
