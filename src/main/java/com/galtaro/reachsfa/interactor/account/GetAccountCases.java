/*
 * Loads the list of detailed cases the account API returns for one account id. The list reaches
 * the callback once the base interactor has run compute.
 */
package com.galtaro.reachsfa.interactor.account;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DetailedAccountCase;
import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.List;

public class GetAccountCases extends BaseInteractor<List<DetailedAccountCase>>{

    private final AccountApi accountService;
    private final long accountId;

    public GetAccountCases(long accountId, LogStore network, AccountApi accountService, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<List<DetailedAccountCase>> callback) {
        super(network, threadExecutor, postExecutionThread, callback);
        this.accountService = accountService;
        this.accountId = accountId;
    }

    @Override
    public List<DetailedAccountCase> compute() throws InteractorException {
        return reset();
    }

    /**
     * Uses the accountId captured in the constructor, so one instance always queries the same
     * account. Errors from the API are not caught here; BaseInteractor turns them into an error
     * callback.
     */
    public List<DetailedAccountCase> reset() throws InteractorException {
        return accountService.getAccountCases(accountId);
    }
}
