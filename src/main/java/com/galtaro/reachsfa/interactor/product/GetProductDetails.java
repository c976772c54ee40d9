/*
 * Submits one Opportunity to the product API and yields the RecordReference it returns. The
 * constructor stores the request and API, reset makes the call, compute returns the reference, and
 * the callback is typed for RecordReference.
 */
package com.galtaro.reachsfa.interactor.product;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Opportunity;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.log.LogStore;

/**
 * Calls {@link ProductApi#addProduct(Opportunity)}
 */
public class GetProductDetails extends BaseInteractor {

    private final Opportunity productRequest;
    private final ProductApi productService;

    /**
     * Each call to reset sends the stored request again, so running it twice submits the same
     * Opportunity twice.
     */
    public RecordReference reset() throws InteractorException {
        return productService.addProduct(productRequest);
    }

//=======================
// BaseInteractor
//=======================

    @Override public Object compute() throws InteractorException {
        return reset();
    }

    /**
     * The request is kept by reference, so whatever state the caller's object has when reset runs
     * is what gets sent.
     */
    public GetProductDetails(Opportunity productRequest, LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                             MainThreadPoster mainThreadPoster, Callback<RecordReference> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
        this.productRequest = productRequest;
    }
}
