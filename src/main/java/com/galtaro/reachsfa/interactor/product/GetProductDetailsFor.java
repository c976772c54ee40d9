/*
 * Sends an Opportunity for an existing product id to the product API and yields the
 * RecordReference it returns. The constructor stores the id, request and API; reset makes the call
 * and compute returns the result.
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
 * Calls {@link ProductApi#updateProduct(long, Opportunity)}
 */
public class GetProductDetailsFor extends BaseInteractor {

    private final Opportunity productRequest;
    private final long productId;
    private final ProductApi productService;

    public RecordReference reset() throws InteractorException {
        // The id goes first and the request second; both fields are final, so the same pair is
        // sent on every call.
        return productService.updateProduct(productId, productRequest);
    }

//=======================
// BaseInteractor
//=======================

    @Override public Object compute() throws InteractorException {
        return reset();
    }

    /**
     * The id comes before the request here, and the log store comes before the API, as in the
     * other product interactors.
     */
    public GetProductDetailsFor(long productId, Opportunity productRequest, LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                                MainThreadPoster mainThreadPoster, Callback<RecordReference> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
        this.productId = productId;
        this.productRequest = productRequest;
    }
}
