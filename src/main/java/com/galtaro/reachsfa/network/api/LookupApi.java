package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.LeadClosure;
import com.galtaro.reachsfa.model.LeadRequest;
import com.galtaro.reachsfa.model.LeadSummary;

/**
 * API interface for Lookup management
 */
public interface LookupApi {
    /**
     * Add item to lookup
     *
     * @param lookupItem Lookup item closure
     * @return Id of the added record
     * @throws InteractorException
     */
    Long addItem(LeadClosure lookupItem) throws InteractorException;

    /**
     * Get lookup items
     *
     * @return List of lookup items
     * @throws InteractorException
     */
    LeadSummary[] getLookupItems() throws InteractorException;

    /**
     * Get lookup item names
     *
     * @return List of lookup categories
     * @throws InteractorException
     */
    String[] getLookupNames() throws InteractorException;

    /**
     * Get lookup details
     *
     * @param id Lookup id to get details for
     * @return Lookup product details
     * @throws InteractorException
     */
    LeadRequest getLookupDetails(long id) throws InteractorException;

    /**
     * Get lookup count
     *
     * @param id Lookup id to get counts for
     * @return Lookup count value
     * @throws InteractorException
     */
    Long getLookupCount(long id) throws InteractorException;
}
