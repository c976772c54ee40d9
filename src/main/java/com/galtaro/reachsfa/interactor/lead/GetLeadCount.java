/*
 * Fetches one count for a single lead id through the lookup API's getLookupCount call; reset makes
 * the call and compute returns that value, while the constructor passes the log store, task
 * runner, main-thread poster and Long callback to the base class.
 */
package com.galtaro.reachsfa.interactor.lead;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetLeadCount extends BaseInteractor {

    private long leadId;
    private final LookupApi leadService;

    /**
     * The Long is returned exactly as the API gives it, and an InteractorException thrown by the
     * API propagates out of both reset and compute.
     */
    public Long reset() throws InteractorException {
        return leadService.getLookupCount(leadId);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public GetLeadCount(long leadId, LogStore logStore, LookupApi leadService, TaskRunner taskRunner,
                        MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.leadService = leadService;
        this.leadId = leadId;
    }
}
