/*
 * Loads one customer for the prospect screen and keeps it for later view attachments. attachView
 * either starts a load or replays the cached customer. The load asks the local customer data
 * source first and falls back to the network repository only when it reports no customer. Results
 * are stored even when no view is attached, but are forwarded to the view only while one is
 * attached.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

public class ProspectPresenterImpl extends BasePresenter<ProspectView> implements ProspectPresenter {

    private final CustomerDataSource dataSource;
    private final ReachRepository apiManager;

    public ProspectPresenterImpl(CustomerDataSource dataSource,
                                 ReachRepository apiService) {

        this.dataSource = dataSource;
        this.apiManager = apiService;
    }

    /**
     * Null until a load succeeds; once set it is never cleared, so later attachView calls skip
     * loading.
     */
    private Customer customer;

    /**
     * Must be set through setProspectId before the first attachView, since the load reads it
     * directly.
     */
    private long prospectId;

    @Override
    public void setProspectId(long prospectId) {
        this.prospectId = prospectId;
    }

    @Override
    public void attachView(ProspectView mvpView) {

        super.attachView(mvpView);

        if (customer == null) {
            loadProspect();
        } else {
            // Hides any progress indicator still showing, then replays the cached customer through
            // onProspectLoaded.
            getView().hideModalProgressIndicator();
            showProspect();
        }
    }

    private void loadProspect() {

        if (isViewAttached()) {
            getView().showModalProgressIndicator();
        }

        dataSource.getCustomer(prospectId, new CustomerDataSource.LoadCallback<Customer>() {
            @Override
            public void onLoaded(final Customer customer, Contact[] contacts) {

                // Not found locally, fall back to the network
                if (customer == null) {
                    // Example: a customer missing locally arrives here as onLoaded(null, ...),
                    // which triggers fetchCustomer with the same id. Its success and error
                    // branches mirror the local ones.
                    apiManager.fetchCustomer(prospectId, new Callback<Customer>() {

                        @Override
                        public void onSuccess(final Customer customer) {

                            ProspectPresenterImpl.this.customer = customer;

                            // The customer is cached before this check, so a result arriving after
                            // onStop is kept and the next attachView shows it without loading
                            // again.
                            if (isViewAttached()) {
                                getView().hideModalProgressIndicator();
                                getView().onProspectLoaded(customer);
                            }
                        }

                        @Override
                        public void onError(InteractorException exception) {

                            if (isViewAttached()) {
                                getView().hideModalProgressIndicator();
                                getView().onProspectLoadingError(exception);
                            }
                        }
                    });

                } else {

                    ProspectPresenterImpl.this.customer = customer;

                    if (isViewAttached()) {
                        getView().hideModalProgressIndicator();
                        getView().onProspectLoaded(customer);
                    }
                }
            }

            @Override
            public void onError(InteractorException exception) {

                // On error nothing is cached, so a later attachView starts a new load.
                if (isViewAttached()) {
                    getView().hideModalProgressIndicator();
                    getView().onProspectLoadingError(exception);
                }
            }
        });
    }

    private void showProspect() {

        if (isViewAttached()) {
            getView().onProspectLoaded(customer);
        }
    }
}
