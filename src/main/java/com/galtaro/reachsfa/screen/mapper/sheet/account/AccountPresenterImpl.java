/*
 * Shows an account on the attached AccountView, fetching its contacts through the repository only
 * when the account has no product list yet.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.account;

import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class AccountPresenterImpl extends BasePresenter<AccountView> implements AccountPresenter {

    private ReachRepository repository;

    public AccountPresenterImpl(ReachRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadAccount(final Account account) {
        // A non-null product list means the account is shown at once with no request; the account
        // itself must not be null.
        if (account.getProducts() != null) {
            if (getView() != null) {
                getView().hideLoading();
                getView().showAccount(account);
            }
            return;
        }

        if (getView() != null)
            getView().showLoading();
        // Looks the account up by id. On success, the account inside AccountContacts replaces the
        // one passed in; on failure, the error goes to the view. Both paths hide the loading
        // indicator and are skipped when no view is attached.
        repository.getAccountContacts(account.getAccountId(), new InteractorCallback<AccountContacts>() {
            @Override
            public void onSuccess(AccountContacts accountContacts) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccount(accountContacts.getAccount());
                }
            }

            @Override
            public void onError(InteractorException exception) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(exception);
                }
            }
        });
    }
}
