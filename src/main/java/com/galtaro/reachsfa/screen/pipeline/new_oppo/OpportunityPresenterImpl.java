/*
 * Builds up an opportunity draft for the view by running queued load steps one at a time once the
 * customer data source is ready. Callers queue work with loadOpportunity, loadAccount or
 * loadProspect and then call refreshData. Each refreshData call runs at most one task. Every
 * task's success path calls refreshData again, so the queue drains as a chain, and the view gets
 * onOpportunityLoaded only when the queue is empty. Account and prospect lookups try the local
 * data source first and fall back to the API on NotFoundError. While a view is attached, the
 * presenter listens on the default EventBus for ErrorEvent, which either reports a data source
 * failure or triggers refreshData again.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSourceImpl.NotFoundError;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpportunityPresenterImpl extends BasePresenter<OpportunityView>
        implements OpportunityPresenter {

    /**
     * Holds load steps waiting for refreshData. It is created with capacity 2, so add throws
     * IllegalStateException if a third task is queued before one is polled; for example, two
     * queued loads followed by a third.
     */
    private Queue<Runnable> pendingTasks;

    private final OpportunityDraft opportunityStore;
    private final ReachRepository apiManager;
    private CustomerDataSource accountDataSource;
    private final ConnectivityChecker connectionChecker;

    OpportunityPresenterImpl(OpportunityDraft opportunityStore,
                             CustomerDataSource accountDataSource, ReachRepository apiManager,
                             ConnectivityChecker connectionChecker) {
        this.opportunityStore = opportunityStore;
        this.accountDataSource = accountDataSource;
        this.apiManager = apiManager;
        this.connectionChecker = connectionChecker;
        pendingTasks = new ArrayBlockingQueue<>(2);
    }

    /**
     * Writes straight into the draft, without touching the task queue or notifying the view.
     */
    @Override
    public void selectAccount(Account account) {
        opportunityStore.setAccount(account);
    }

    @Override
    public void selectProspect(Customer prospect) {
        opportunityStore.setCustomer(prospect);
    }

    @Override
    public void attachView(OpportunityView view) {
        super.attachView(view);
        // The isRegistered check keeps repeated attachView calls from registering this subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        // Unregisters before the base class detaches, so no ErrorEvent is handled during or after
        // detaching.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }

    /**
     * Delivered on the main thread. An event carrying an error is shown only when a view is
     * attached. An error event arriving with no view, or any event with no error, falls through to
     * refreshData, which resumes any queued tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        if (event.getError() != null && isViewAttached()) {
            getView().hideProgressIndicator();
            getView().onAccountAndProspectDataSourceLoadingFailed(event.getError());
        } else {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // The offline check comes first and leaves the queue untouched, so pending tasks run on a
        // later refreshData once connected.
        if (!connectionChecker.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
            return;
        }
        // Only one task is polled per call. Example: after loadOpportunity(7) and then
        // refreshData, the opportunity task runs. Its success queues the account task and calls
        // refreshData, which runs that task. The account's success calls refreshData with an empty
        // queue, so the view hides progress and receives the draft.
        if (accountDataSource.isReady()) {
            Runnable pending = pendingTasks.poll();
            if (pending != null) {
                pending.run();
            } else {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onOpportunityLoaded(opportunityStore);
                }
            }
        } else {
            // When the source is not ready, tasks stay queued and progress shows. An ErrorEvent
            // without an error later calls refreshData to resume.
            if (getView() != null) {
                getView().showProgressIndicator();
            }
        }
    }

    @Override
    public OpportunityDraft getOpportunityDraft() {
        return opportunityStore;
    }

    @Override
    public void loadAccount(final long accountId) {
        // Only queues the task. Nothing runs until refreshData polls it while connected and while
        // the data source is ready.
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgressIndicator();
                }
                // Looks the account up locally first. On success the draft is updated and
                // refreshData continues with the next queued task, or finishes.
                accountDataSource.getContact(accountId, new CustomerDataSource.LoadCallback<Account>() {
                    @Override
                    public void onLoaded(Account data, Contact[] otherAccountsData) {
                        opportunityStore.setAccount(data);
                        refreshData();
                    }

                    @Override
                    public void onError(InteractorException error) {
                        if (error instanceof NotFoundError) {
                            // the account is not in the local data store
                            // download from API
                            apiManager.getAccount(accountId, new InteractorCallback<Account>() {

                                @Override
                                public void onSuccess(Account data) {
                                    opportunityStore.setAccount(data);
                                    refreshData();
                                }

                                @Override
                                public void onError(InteractorException error) {
                                    // An API failure ends the chain here; any tasks still queued
                                    // wait for the next refreshData.
                                    if (getView() != null) {
                                        getView().hideProgressIndicator();
                                        getView().onAccountLoadingFailed(error);
                                    }
                                }

                            });
                        } else {
                            // Any local error other than NotFoundError is reported without trying
                            // the API.
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().onAccountLoadingFailed(error);
                            }
                        }
                    }

                });
            }
        });
    }

    @Override
    public void loadProspect(final long customerId) {
        // Mirrors loadAccount for a prospect: a local getCustomer first, API getCustomer on
        // NotFoundError, and refreshData after storing the result.
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgressIndicator();
                }
                accountDataSource.getCustomer(customerId, new CustomerDataSource.LoadCallback<Customer>() {
                    @Override
                    public void onLoaded(Customer data, Contact[] otherAccountsData) {
                        opportunityStore.setCustomer(data);
                        refreshData();
                    }

                    @Override
                    public void onError(InteractorException error) {
                        if (error instanceof NotFoundError) {
                            // the prospect is not in the local data store
                            // download from API
                            apiManager.fetchCustomer(customerId, new InteractorCallback<Customer>() {
                                @Override
                                public void onSuccess(Customer data) {
                                    opportunityStore.setCustomer(data);
                                    refreshData();
                                }

                                @Override
                                public void onError(InteractorException error) {
                                    if (getView() != null) {
                                        getView().hideProgressIndicator();
                                        getView().onCustomerLoadingFailed(error);
                                    }
                                }
                            });
                        } else {
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().onCustomerLoadingFailed(error);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadOpportunity(final long opportunityId) {
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgressIndicator();
                }
                // The opportunity itself is always fetched from the API, with no local lookup.
                apiManager.getOpportunity(opportunityId, new InteractorCallback<OpportunityDetails>() {
                    @Override
                    public void onSuccess(OpportunityDetails opportunity) {
                        // Details are stored before the linked record is queued. The account wins
                        // when both are set, and the customer is loaded only when the account is
                        // null. Calling refreshData right after queuing runs the new task at once
                        // if the source is still ready.
                        opportunityStore.setDetails(opportunity);
                        if (opportunity.getAccount() != null) {
                            loadAccount(opportunity.getAccount().getAccountId());
                            refreshData();
                        } else if (opportunity.getCustomer() != null) {
                            loadProspect(opportunity.getCustomer().getId());
                            refreshData();
                        } else {
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().onOpportunityLoadingFailure(error);
                        }
                    }
                });
            }
        });
    }

}
