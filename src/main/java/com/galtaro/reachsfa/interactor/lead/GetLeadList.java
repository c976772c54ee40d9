/*
 * Loads the array of lead summaries from the lookup API's getLookupItems call; compute returns
 * reset's array unchanged, and the constructor forwards the log store, task runner, main-thread
 * poster and a LeadSummary[] callback to the base class.
 */
package com.galtaro.reachsfa.interactor.lead;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadSummary;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetLeadList extends BaseInteractor<LeadSummary[]> {

    private final LookupApi leadService;

    /**
     * No filtering happens here, so the caller gets the same array object the API returned,
     * whether it is empty, holds null entries or is null.
     */
    public LeadSummary[] reset() throws InteractorException {
        return leadService.getLookupItems();
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public LeadSummary[] compute() throws InteractorException {
        return reset();
    }

    public GetLeadList(LogStore logStore, LookupApi leadService, TaskRunner taskRunner,
                       MainThreadPoster mainThreadPoster, Callback<LeadSummary[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.leadService = leadService;
    }
}
