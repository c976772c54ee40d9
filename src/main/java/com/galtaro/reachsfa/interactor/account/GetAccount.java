/*
 * Fetches one account by its id through the account API. BaseInteractor calls compute, which
 * passes straight to reset, and reset makes the request.
 */
package com.galtaro.reachsfa.interactor.account;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetAccount extends BaseInteractor<Account> {

    private final AccountApi accountService;
    private final long accountId;

    public GetAccount(long accountId, LogStore network, AccountApi accountService, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<Account> callback) {
        super(network, threadExecutor, postExecutionThread, callback);
        this.accountService = accountService;
        this.accountId = accountId;
    }

    @Override
    public Account compute() throws InteractorException {
        return reset();
    }

    /**
     * Each call makes a fresh request for the accountId fixed at construction. Any
     * InteractorException from the API goes straight up to BaseInteractor, which posts it to the
     * callback's onError.
     */
    public Account reset() throws InteractorException {
        return accountService.getAccount(accountId);
    }
}
