/*
 * Contract for a cache of visit accounts and customers loaded in one network call, with by-id
 * lookups that answer through LoadCallback.
 */
package com.galtaro.reachsfa.datasource.customer;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;

import java.util.List;

public interface CustomerDataSource {
    boolean isReady();

    void load();

    List<Account> getContacts();

    void getContact(long accountId, LoadCallback<Account> callback);

    List<Customer> getCustomers();

    void getCustomer(long customerId, LoadCallback<Customer> callback);

    void addCustomer(Customer customer);

    void clear();

    /**
     * onLoaded gets the matched item together with the contacts array of its customer; failures
     * arrive through onError instead.
     */
    interface LoadCallback<T> {
        void onLoaded(T t, Contact[] contacts);

        void onError(InteractorException error);
    }
}
