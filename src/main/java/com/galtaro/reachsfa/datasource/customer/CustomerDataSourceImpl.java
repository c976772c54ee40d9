/*
 * Caches the visit accounts and customers from one repository load and answers lookups by id from
 * that cache. load marks the source unready and fetches both lists together. On success it stores
 * them, sets ready and posts a sticky ErrorEvent with a null error; on failure it posts a sticky
 * ErrorEvent with the error. Both outcomes are dropped when the repository's settings are missing
 * or disabled. isReady starts a load lazily, lookups fail with NotReadyError until a load
 * succeeds, and clear empties the cache so the next isReady reloads.
 */
package com.galtaro.reachsfa.datasource.customer;

import com.galtaro.reachsfa.interactor.VisitsAndCustomersInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.List;

public class CustomerDataSourceImpl implements CustomerDataSource {
    private final ReachRepository network;
    /**
     * Volatile so that writes made in the repository callback are seen by threads calling isReady.
     */
    private volatile boolean ready;
    private volatile boolean loading = false;
    private List<Account> contacts;
    private List<Customer> customers;

    public CustomerDataSourceImpl(ReachRepository network) {
        this.network = network;
    }

    @Override
    public boolean isReady() {
        // Starts a load only when none has succeeded and none is in flight; this call still
        // returns false until the callback sets ready, so callers listen for the ErrorEvent.
        if (!ready && !loading) {
            load();
        }
        return ready;
    }

    @Override
    public void load() {
        ready = false;
        loading = true;
        network.loadVisitsAndCustomers(new Callback<VisitsAndCustomersInteractor.LoadResult>() {
            @Override
            public void onSuccess(VisitsAndCustomersInteractor.LoadResult result) {
                loading = false;
                // With loading already cleared, missing or disabled settings discard the result
                // and leave ready false, so a later isReady call loads again.
                if (network.getSettings() == null || !network.getSettings().isEnabled()) {
                    return;
                }

                contacts = result.getVisits();
                customers = result.getCustomers();
                ready = true;

                // A sticky event with a null error signals success, and subscribers that register
                // later still receive the latest outcome.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ErrorEvent(null));
            }

            @Override
            public void onError(InteractorException error) {
                loading = false;
                if (network.getSettings() == null || !network.getSettings().isEnabled()) {
                    return;
                }
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ErrorEvent(error));
            }
        });
    }

    @Override
    public List<Account> getContacts() {
        return contacts;
    }

    @Override
    public void getContact(long accountId, final LoadCallback<Account> callback) {
        // Fails before any load has succeeded and after clear, which nulls the list.
        if (!ready || contacts == null) {
            callback.onError(new NotReadyError());
            return;
        }
        boolean found = false;
        for (final Account account : contacts) {
            if (account.getAccountId() == accountId) {
                found = true;

                // Contacts already attached are returned synchronously, and the return also ends
                // the scan.
                if (account.getCustomer() != null && account.getCustomer().getContacts() != null) {
                    callback.onLoaded(account, account.getCustomer().getContacts());
                    return;
                } else if (account.getCustomer() == null) {
                    // Sends NotFoundError but leaves found true, so the scan goes on over any
                    // later account with the same id and the final check sends no second error.
                    callback.onError(new NotFoundError());
                } else {
                    // Here the customer is attached but its contacts are not cached yet.
                    network.fetchCustomer(account.getCustomer().getId(), new Callback<Customer>() {
                        @Override
                        public void onSuccess(Customer customer) {
                            // Storing the fetched customer on the account lets a later lookup take
                            // the cached path when its contacts are set.
                            account.setCustomer(customer);

                            callback.onLoaded(account, customer.getContacts());
                        }

                        @Override
                        public void onError(InteractorException error) {
                            callback.onError(error);
                        }
                    });
                }
            }
        }

        // Only an id matching no account reaches this, since every match sets found whatever
        // branch it took.
        if (!found) {
            callback.onError(new NotFoundError());
        }
    }

    @Override
    public List<Customer> getCustomers() {
        return customers;
    }

    @Override
    public void getCustomer(long customerId, LoadCallback<Customer> callback) {
        if (!ready || customers == null) {
            callback.onError(new NotReadyError());
            return;
        }
        boolean found = false;
        // The first customer with the id wins, and its contacts are passed as they are, which may
        // be null.
        for (Customer customer : customers) {
            if (customer.getId() == customerId) {
                found = true;
                callback.onLoaded(customer, customer.getContacts());
                break;
            }
        }

        if (!found) {
            callback.onError(new NotFoundError());
        }
    }

    @Override
    public void addCustomer(Customer customer) {
        // Before a load or after clear the list is null and the customer is dropped; otherwise it
        // is appended to the list taken from the load result.
        if (customers != null) {
            customers.add(customer);
        }
    }

    @Override
    public void clear() {
        // Clearing loading lets the next isReady start a fresh load even while an earlier request
        // is outstanding, whose callback can still fill the cache when it returns.
        contacts = null;
        customers = null;

        ready = false;
        loading = false;
    }

    /**
     * Sent by getContact and getCustomer when no successful load is cached.
     */
    public static class NotReadyError extends InteractorException {
        public NotReadyError() {
            super("Data source is not ready");
        }
    }

    /**
     * Sent when no cached entry matches the id, or when a matching account has no customer.
     */
    public static class NotFoundError extends InteractorException {
        public NotFoundError() {
            super("Not found");
        }
    }
}
