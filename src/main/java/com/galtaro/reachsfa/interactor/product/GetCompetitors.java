/*
 * Loads the Competitor array through the product API's getCompetitors call; compute returns
 * reset's result unchanged, and the constructor hands the log store, task runner, poster and a
 * Competitor[] callback to the base class.
 */
package com.galtaro.reachsfa.interactor.product;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetCompetitors extends BaseInteractor<Competitor[]> {

    private final ProductApi productService;

    /**
     * Any InteractorException from the API propagates out of reset and compute uncaught, and an
     * empty array is returned as is.
     */
    public Competitor[] reset() throws InteractorException {
        return productService.getCompetitors();
    }

//=======================
// BaseInteractor
//=======================

    @Override public Competitor[] compute() throws InteractorException {
        return reset();
    }

    public GetCompetitors(LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                              MainThreadPoster mainThreadPoster, Callback<Competitor[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
    }
}
