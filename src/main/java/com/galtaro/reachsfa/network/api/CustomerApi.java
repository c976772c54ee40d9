package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.CustomerUpdate;
import com.galtaro.reachsfa.model.SearchResult;

import java.util.List;

/**
 * API interface for Customer management
 */
public interface CustomerApi {
    /**
     * Add customer
     *
     * @param customer Customer DTO
     * @return Id of the added record
     * @throws InteractorException
     */
    Long addCustomer(CustomerUpdate customer) throws InteractorException;

    /**
     * Find by specified name
     *
     * @param term Term to find
     * @return Search resul with matching customers
     * @throws InteractorException
     */
    SearchResult getCustomerSearchResult(String term) throws InteractorException;

    /**
     * Get customers for the colleague with given id
     *
     * @param colleagueId Colleague id
     * @return List of customers for the colleague
     * @throws InteractorException
     */
    List<Customer> getCustomers(long colleagueId) throws InteractorException;

    /**
     * Get the customer by id
     *
     * @param id Id to search for
     * @return Customer details
     * @throws InteractorException
     */
    Customer getCustomer(long id) throws InteractorException;
}
