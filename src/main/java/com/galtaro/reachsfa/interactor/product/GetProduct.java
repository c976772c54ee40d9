/*
 * Fetches one OpportunityDetails record by product id through the product API's getProduct call.
 * The id and API are fixed at construction, reset performs the lookup and compute returns it; the
 * callback is typed for OpportunityDetails to match.
 */
package com.galtaro.reachsfa.interactor.product;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetProduct extends BaseInteractor {

    /**
     * The id is final, so every run of this interactor looks up the same product.
     */
    private final long productId;
    private final ProductApi productService;

    /**
     * The record is returned as the API gives it, with no extra check here for an absent product.
     */
    public OpportunityDetails reset() throws InteractorException {
        return productService.getProduct(productId);
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public Object compute() throws InteractorException {
        // The base class runs this and delivers the OpportunityDetails to the callback.
        return reset();
    }

    public GetProduct(long productId, LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                       MainThreadPoster mainThreadPoster, Callback<OpportunityDetails> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
        this.productId = productId;
    }
}
