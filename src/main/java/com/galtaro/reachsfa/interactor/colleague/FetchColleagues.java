/*
 * Looks up the colleagues of one user id through the colleague API and returns the array as the
 * result of this interactor, whose log store, task runner, main-thread poster and callback all go
 * to the base class.
 */
package com.galtaro.reachsfa.interactor.colleague;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Colleague;
import com.galtaro.reachsfa.network.api.ColleagueApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class FetchColleagues extends BaseInteractor<Colleague[]> {

    private final ColleagueApi colleagueApi;

    private final String userId;

    @Override
    protected Colleague[] compute() throws InteractorException {
        // compute has no logic of its own, so the whole request lives in reset.
        return reset();
    }

    public FetchColleagues(String userId, ColleagueApi colleagueApi, LogStore logStore, TaskRunner taskRunner, MainThreadPoster mainThreadPoster, Callback<Colleague[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.colleagueApi = colleagueApi;
        this.userId = userId;
    }

    protected Colleague[] reset() throws InteractorException {
        // The stored user id is sent unchanged, and the array or InteractorException from the API
        // passes straight back.
        return colleagueApi.searchColleagues(this.userId);
    }
}
