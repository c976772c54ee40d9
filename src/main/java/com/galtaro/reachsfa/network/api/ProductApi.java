package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Opportunity;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.model.SubProduct;

import java.util.List;

/**
 * API interface for Product management
 */
public interface ProductApi {
    /**
     * Add product
     *
     * @param request Product DTO
     * @return Id of the added record
     * @throws InteractorException
     */
    RecordReference addProduct(Opportunity request) throws InteractorException;

    /**
     * Update product value
     *
     * @param pipelineId Pipeline id
     * @param product    Product value to update
     * @return Id of the updated record
     * @throws InteractorException
     */
    RecordReference updateProduct(long pipelineId, Opportunity product) throws InteractorException;

    /**
     * Get products from server
     *
     * @return List of products
     * @throws InteractorException
     */
    List<OpportunityDetails> getProductItems() throws InteractorException;

    /**
     * Get list of group products
     *
     * @return List of group products
     * @throws InteractorException
     */
    BaseProduct[] getBaseProducts() throws InteractorException;

    /**
     * Competitor products
     *
     * @return Product competitors
     * @throws InteractorException
     */
    Competitor[] getCompetitors() throws InteractorException;

    /**
     * Details of the product
     *
     * @param productCode Product code
     * @return Details of the product
     * @throws InteractorException
     */
    SubProduct[] getProductDetails(String productCode) throws InteractorException;

    /**
     * Get product pipelines
     *
     * @param userId User id
     * @return List of pipelines for the given user
     * @throws InteractorException
     */
    OpportunityDetails getProduct(long userId) throws InteractorException;
}
