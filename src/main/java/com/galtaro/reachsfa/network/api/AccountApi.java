package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.model.DetailedAccountCase;

import java.util.List;

/**
 * API interface for Account management
 */
public interface AccountApi {
    /**
     * Get accounts
     *
     * @return List of accounts
     * @throws InteractorException
     */
    List<Account> getAccounts() throws InteractorException;

    /**
     * Search for products in account specifying their name
     *
     * @param accountId Account id
     * @param term      Search term
     * @return List of matching products
     * @throws InteractorException
     */
    List<AccountProduct> searchAccountSummaries(long accountId, String term) throws InteractorException;

    /**
     * Get account by id
     *
     * @param id Account id
     * @return Account details
     * @throws InteractorException
     */
    Account getAccount(long id) throws InteractorException;

    /**
     * Account cases
     *
     * @param userId User id
     * @return List of cases for user
     * @throws InteractorException
     */
    List<DetailedAccountCase> getAccountCases(long userId) throws InteractorException;

    /**
     * Get details of the specific case
     *
     * @param id Case id
     * @return Case details
     * @throws InteractorException
     */
    DetailedAccountCase getAccountCase(long id) throws InteractorException;
}
