/*
 * Looks up the SubProduct array for one product code; the code and API are fixed at construction,
 * reset passes the code to the API, and compute returns the array typed as SubProduct[], matching
 * the callback.
 */
package com.galtaro.reachsfa.interactor.product;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.log.LogStore;

/**
 *  Calls {@link ProductApi#getProductDetails(String)}
 */
public class GetProductsByCode extends BaseInteractor<SubProduct[]> {

    /**
     * Stored as given; a null or empty code is not checked here and goes straight to the API.
     */
    private final String productCode;
    private final ProductApi productService;

    /**
     * Each call queries the API again with the same code and returns its array unchanged.
     */
    public SubProduct[] reset() throws InteractorException {
        return productService.getProductDetails(productCode);
    }

//=======================
// BaseInteractor
//=======================

    @Override public SubProduct[] compute() throws InteractorException {
        return reset();
    }

    public GetProductsByCode(String productCode, LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                             MainThreadPoster mainThreadPoster, Callback<SubProduct[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
        this.productCode = productCode;
    }
}
