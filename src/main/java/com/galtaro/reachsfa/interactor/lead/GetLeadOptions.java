/*
 * Retrieves lookup names as a String array through the lookup API's getLookupNames call and
 * returns them from compute; only the API reference is kept, so each call to reset queries the API
 * again instead of reusing an earlier result.
 */
package com.galtaro.reachsfa.interactor.lead;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetLeadOptions extends BaseInteractor<String[]> {

    private final LookupApi leadService;

    /**
     * Exceptions from the API are not caught here and leave reset as thrown.
     */
    public String[] reset() throws InteractorException {
        return leadService.getLookupNames();
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public String[] compute() throws InteractorException {
        return reset();
    }

    public GetLeadOptions(LogStore logStore, LookupApi leadService, TaskRunner taskRunner,
                          MainThreadPoster mainThreadPoster, Callback<String[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.leadService = leadService;
    }
}
