/*
 * Loads the account list and the customer list in one background step and returns them together in
 * a LoadResult. compute hands off to reset, which calls the two APIs in turn. An exception from
 * either call propagates out of reset, so no partial result is returned.
 */
package com.galtaro.reachsfa.interactor;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.List;

/**
 * Load Accounts and Customers
 *
 * {@link com.galtaro.reachsfa.interactor.base.BaseInteractor BaseInteractor}
 *
 * @see com.galtaro.reachsfa.interactor.base.Callback
 * @see TaskRunner
 * @see MainThreadPoster
 * @see com.galtaro.reachsfa.network.log.LogStore
 */
public class VisitsAndCustomersInteractor extends BaseInteractor {
    
    private final CustomerApi customerRepository;
    /**
     * Supplies the account list that LoadResult exposes as visits.
     */
    private final AccountApi visitRepository;

    @Override
    public LoadResult compute() throws InteractorException {
        return reset();
    }

    public VisitsAndCustomersInteractor(
            LogStore logStore, AccountApi visitRepository,
            CustomerApi customerRepository, TaskRunner taskRunner, MainThreadPoster mainThreadPoster,
            Callback<LoadResult> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.visitRepository = visitRepository;
        this.customerRepository = customerRepository;
    }

    public LoadResult reset() throws InteractorException {
        // Accounts are fetched first, and customers are requested only if this call returns
        // without throwing.
        List<Account> visits = visitRepository.getAccounts();
        // The local named accounts holds the customers, fetched with the fixed argument 1L.
        List<Customer> accounts = customerRepository.getCustomers(1L);

        return new LoadResult(visits, accounts);
    }

    /**
     * Pairs the two lists exactly as the APIs returned them; the constructor stores the references
     * and the getters return those same lists.
     */
    public static class LoadResult {
        private final List<Account> visits;
        private final List<Customer> customers;

        LoadResult(List<Account> visits, List<Customer> customers) {
            this.visits = visits;
            this.customers = customers;
        }

        public List<Account> getVisits() {
            return visits;
        }

        public List<Customer> getCustomers() {
            return customers;
        }

    }
}
