/*
 * Sends one LeadClosure through the lookup API's addItem call and yields the Long it returns; the
 * closure and API are fixed at construction, so running the interactor again sends the same object
 * again.
 */
package com.galtaro.reachsfa.interactor.lead;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadClosure;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetLeadStatusCount extends BaseInteractor {

    private final LeadClosure lead;
    private final LookupApi leadService;

    /**
     * The Long comes straight from addItem; this class does not inspect it, and a null result is
     * returned as is.
     */
    public Long reset() throws InteractorException {
        return leadService.addItem(lead);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public GetLeadStatusCount(LeadClosure lead, LogStore logStore, LookupApi leadService, TaskRunner taskRunner,
                              MainThreadPoster mainThreadPoster, Callback<Long> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.leadService = leadService;
        this.lead = lead;
    }
}
