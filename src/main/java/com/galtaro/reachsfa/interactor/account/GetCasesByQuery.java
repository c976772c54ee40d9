/*
 * Runs a text search for one account and delivers the AccountProduct list it returns. Despite the
 * class name, the call it makes is searchAccountSummaries, not a case lookup.
 */
package com.galtaro.reachsfa.interactor.account;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.List;

public class GetCasesByQuery extends BaseInteractor<List<AccountProduct>> {

    private final AccountApi accountService;
    private final long accountId;
    private final String query;

    /**
     * The query string is stored as given and sent to the API unchanged. No trimming or emptiness
     * check is applied here.
     */
    public GetCasesByQuery(long accountId, LogStore network, String query, AccountApi accountService, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<List<AccountProduct>> callback) {
        super(network, threadExecutor, postExecutionThread, callback);
        this.accountService = accountService;
        this.accountId = accountId;
        this.query = query;
    }

    @Override
    public List<AccountProduct> compute() throws InteractorException {
        return reset();
    }

    public List<AccountProduct> reset() throws InteractorException {
        return accountService.searchAccountSummaries(accountId, query);
    }
}
