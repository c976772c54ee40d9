/*
 * Loads the record the user picked and reports it to the attached SelectorView. setRelatedTo
 * stores the type and id. Loading then starts from setRelatedTo itself when a view is attached and
 * the data source is ready, from attachView when the source is ready, or from an ErrorEvent on the
 * event bus, to which the presenter subscribes while attached. Each load shows progress and
 * fetches through CustomerDataSource. Its callback hides progress and passes the result or error
 * to the view if one is still attached.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.selector;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectorPresenterImpl extends BasePresenter<SelectorView> implements SelectorPresenter {

    private final CustomerDataSource dataSource;

    /**
     * Unset until setRelatedTo runs; with a null type or an id of 0 or below, loadRelated does
     * nothing.
     */
    private RelatedToType relatedTo = null;
    private long relatedId = 0;

    SelectorPresenterImpl(CustomerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setRelatedTo(RelatedToType type, long id) {
        relatedTo = type;
        relatedId = id;
        // Since Android 9 a result arrives after onStart has attached the view, so it loads here.
        if (isViewAttached() && dataSource.isReady()) {
            loadRelated();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        // The event serves only as a cue to run the load; none of its contents are read here.
        loadRelated();
    }

    @Override
    public void attachView(SelectorView view) {
        super.attachView(view);

        // EventBus.register throws if the subscriber is already registered, so this check makes
        // repeated attaches harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Until the data source is ready, loading is triggered by the event instead
        if (!dataSource.isReady()) {
            // Progress is shown while waiting, and the later ErrorEvent triggers the load whose
            // callbacks hide it.
            getView().showProgressIndicator();
        } else {
            loadRelated();
        }
    }

    @Override
    public void detachView() {
        // Unregistering before the parent detach stops events from calling loadRelated when there
        // is no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.detachView();
    }

    private void loadRelated() {
        if (relatedTo != null && relatedId > 0) {
            getView().showProgressIndicator();
            // Example: type ACCOUNT with id 42 calls getContact(42) and delivers an Account,
            // PROSPECT with id 42 calls getCustomer(42) and delivers a Customer, and any other
            // type loads nothing.
            if (relatedTo == RelatedToType.ACCOUNT) {
                dataSource.getContact(relatedId, new CustomerDataSource.LoadCallback<Account>() {

                    @Override
                    public void onLoaded(Account result, Contact[] contacts) {
                        if (isViewAttached()) {
                            getView().hideProgressIndicator();
                            getView().onAccountLoaded(result);
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        if (isViewAttached()) {
                            getView().hideProgressIndicator();
                            getView().onAccountLoadingFailed(error);
                        }
                    }
                });
            } else if (relatedTo == RelatedToType.PROSPECT && relatedId > 0) {
                dataSource.getCustomer(relatedId, new CustomerDataSource.LoadCallback<Customer>() {

                    @Override
                    public void onLoaded(Customer result, Contact[] contacts) {
                        if (getView() != null) {
                            getView().hideProgressIndicator();
                            getView().onProspectLoaded(result);
                        }
                    }

                    @Override
                    public void onError(InteractorException error) {
                        if (isViewAttached()) {
                            getView().hideProgressIndicator();
                            getView().onProspectLoadingFailed(error);
                        }
                    }
                });
            }
        }
    }
}
