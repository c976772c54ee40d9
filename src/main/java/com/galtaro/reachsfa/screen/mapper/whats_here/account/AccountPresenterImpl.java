/*
 * Loads one account by id from the customer data source, hands it to the attached view, and caches
 * it so later attaches show it without a reload. Every view call is guarded by isViewAttached,
 * because the load callback can arrive after the view has been detached.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class AccountPresenterImpl extends BasePresenter<AccountView>
        implements AccountPresenter {
    /**
     * Stays 0 until setAccountId is called, and that 0 would be passed to the data source as is.
     */
    private long accountId;
    private final CustomerDataSource dataSource;
    private Account account;

    public AccountPresenterImpl(CustomerDataSource dataSource,
                                ReachRepository apiManager){
        this.dataSource = dataSource;
    }

    @Override
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    @Override
    public void attachView(AccountView view) {
        super.attachView(view);

        // A cached account is shown straight away; otherwise a load starts. For example, a first
        // attach loads, while an attach after onStop with the account already cached only replays
        // it.
        if (account != null) {
            getView().hideProgressIndicator();
            showAccount();
        } else {
            loadAccount();
        }
    }

    private void loadAccount() {
        if (isViewAttached()) {
            getView().showProgressIndicator();
        }

        dataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
            @Override
            public void onLoaded(Account resource, Contact[] related) {
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                }
                // A null resource hides the progress but shows nothing and leaves the cache empty,
                // so the next attach loads again.
                if (resource != null) {
                    account = resource;
                    showAccount();
                }
            }

            @Override
            public void onError(InteractorException error) {
                // If the view is gone when the error arrives, the error is dropped, account stays
                // null, and the next attach retries the load.
                if (isViewAttached()) {
                    getView().hideProgressIndicator();
                    getView().onAccountLoadingFailed(error);
                }
            }
        });
    }

    private void showAccount() {
        if (isViewAttached()) {
            getView().onAccountLoaded(account);
        }
    }

}
