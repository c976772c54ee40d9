/*
 * Loads the BaseProduct array through the product API's getBaseProducts call; reset makes the
 * call, compute returns the array unchanged, and the constructor forwards the log store, task
 * runner, poster and array-typed callback to the base class.
 */
package com.galtaro.reachsfa.interactor.product;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.log.LogStore;

public class GetBaseProducts extends BaseInteractor<BaseProduct[]> {

    private final ProductApi productService;

    /**
     * No state is kept between calls, so every call to reset queries the API again and returns
     * whatever array it gives.
     */
    public BaseProduct[] reset() throws InteractorException {
        return productService.getBaseProducts();
    }

//=======================
// BaseInteractor
//=======================

    @Override public BaseProduct[] compute() throws InteractorException {
        return reset();
    }

    public GetBaseProducts(LogStore logStore, ProductApi productService, TaskRunner taskRunner,
                           MainThreadPoster mainThreadPoster, Callback<BaseProduct[]> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.productService = productService;
    }
}
