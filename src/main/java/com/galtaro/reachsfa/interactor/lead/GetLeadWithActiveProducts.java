/*
 * Fetches the details of one lead and drops every product whose isAvailable check fails before
 * returning the request. reset does the fetch and the filter, compute returns its result, and the
 * constructor stores the lead id and API after passing the log store, task runner, poster and
 * callback to the base class.
 */
package com.galtaro.reachsfa.interactor.lead;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadProduct;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.ArrayList;
import java.util.List;

public class GetLeadWithActiveProducts extends BaseInteractor {

    private long leadId;
    private final LookupApi leadService;

    public LeadRequest reset() throws InteractorException {
        LeadRequest leadRequest = leadService.getLookupDetails(leadId);
        // A null product array is left null rather than replaced by an empty one.
        if(leadRequest.getProducts() != null) {
            // Remove inactive products
            List<LeadProduct> allProducts = new ArrayList<LeadProduct>();
            // Order is kept: products [A available, B unavailable, C available] become [A, C], and
            // if none is available the request ends up with a zero-length array, not null.
            for(LeadProduct leadProduct : leadRequest.getProducts()) {
                if(leadProduct.isAvailable()) {
                    allProducts.add(leadProduct);
                }
            }
            LeadProduct[] products = new LeadProduct[allProducts.size()];
            allProducts.toArray(products);
            // The filtered array replaces the products on the same object the API returned, so
            // that object is changed in place.
            leadRequest.setProducts(products);
        }
        return leadRequest;
    }

//=======================
// BaseInteractor
//=======================

    @Override
    public Object compute() throws InteractorException {
        return reset();
    }

    public GetLeadWithActiveProducts(long leadId, LogStore logStore, LookupApi leadService, TaskRunner taskRunner,
                                     MainThreadPoster mainThreadPoster, Callback<LeadRequest> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.leadService = leadService;
        this.leadId = leadId;
    }
}
