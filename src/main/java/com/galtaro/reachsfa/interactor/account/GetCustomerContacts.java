/*
 * Builds the contact view for one account. It loads the account, then the customer that owns it,
 * and splits the contacts into those attached to the account and the customer's remaining ones.
 * The two API calls run one after the other on the interactor's thread, because the second needs
 * the customer id from the first.
 */
package com.galtaro.reachsfa.interactor.account;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.log.LogStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetCustomerContacts extends BaseInteractor<AccountContacts> {

    private final AccountApi accountService;
    private final CustomerApi customerService;
    private final long accountId;

    public GetCustomerContacts(long accountId, LogStore network, AccountApi accountService, CustomerApi customerService, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<AccountContacts> callback) {
        super(network, threadExecutor, postExecutionThread, callback);
        this.accountService = accountService;
        this.accountId = accountId;
        this.customerService = customerService;
    }

    @Override
    public AccountContacts compute() throws InteractorException {
        return reset();
    }

    public AccountContacts reset() throws InteractorException {
        Account account = accountService.getAccount(accountId);
        // Depends on the first call's result. A null customer reference throws a
        // NullPointerException here, which BaseInteractor wraps as an InteractorException.
        Customer customer = customerService.getCustomer(account.getCustomer().getId());

        List<Contact> accountContacts = new ArrayList<>();
        List<Contact> otherContacts = new ArrayList<>();

        Collections.addAll(accountContacts, account.getContacts());

        // Membership is decided by Contact's equals. For example, customer contacts A, B, C and
        // account contacts A, C leave only B in otherContacts.
        for (Contact contact : customer.getContacts()) {
            if (!accountContacts.contains(contact)) {
                otherContacts.add(contact);
            }
        }

        return new AccountContacts(account, accountContacts, otherContacts);
    }
}
