/*
 * Fetches one detailed case by its case id through the account API. compute, called by the base
 * interactor, simply forwards to reset, so the same request can also be made directly.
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

public class GetAccountCase extends BaseInteractor<DetailedAccountCase>{

    private final AccountApi accountService;
    private final long caseId;

    public GetAccountCase(long caseId, LogStore network, AccountApi accountService, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<DetailedAccountCase> callback) {
        super(network, threadExecutor, postExecutionThread, callback);
        this.accountService = accountService;
        this.caseId = caseId;
    }

    @Override
    public DetailedAccountCase compute() throws InteractorException {
        return reset();
    }
    /**
     * Each call makes a new request for the caseId captured in the constructor. Failures surface
     * as InteractorException and end up in the callback's onError.
     */
    public DetailedAccountCase reset() throws InteractorException {
        return accountService.getAccountCase(caseId);
    }
}
