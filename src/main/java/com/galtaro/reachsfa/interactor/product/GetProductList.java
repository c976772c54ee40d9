/*
 * Loads OpportunityDetails records as a List through the product API's getProductItems call; reset
 * makes the call, compute returns the list, and the callback is typed for
 * List<OpportunityDetails>.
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

import java.util.List;

public class GetProductList extends BaseInteractor {

    private final ProductApi productService;

    /**
     * Unlike the product interactors that return arrays, this one yields a List, returned exactly
     * as the API gives it with no filtering.
     */
    public List<OpportunityDetails> reset() throws InteractorException {
        return productService.getProductItems();
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public GetProductList(LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                          MainThreadPoster mainThreadPoster, Callback<List<OpportunityDetails>> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
    }
}
