/*
 * Shared loading logic for the related-to list presenters: it asks the customer data source to
 * load and forwards contacts as accounts and customers as prospects to the attached view. Results
 * arrive as ErrorEvent posts handled on the main thread, and a null error means success. Every
 * view call is skipped when no view is attached.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRelatedToPresenter extends BasePresenter<RelatedToListView> implements RelatedToPresenter {

    final CustomerDataSource dataSource;

    BaseRelatedToPresenter(CustomerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorEvent event) {
        // A failure reports the exception and hides the indicator; success pushes both lists with
        // an empty query, and each fragment keeps only its own type.
        if (event.getError() != null) {
            if (getView() != null) {
                getView().onDataSourceLoadingError(event.getError());
                getView().hideActivityIndicator();
            }
        } else {
            if (getView() != null) {
                getView().onDataAccountsLoaded(dataSource.getContacts(), "");
                getView().onDataProspectsLoaded(dataSource.getCustomers(), "");
                getView().hideActivityIndicator();
            }
        }
    }

    @Override public void attachView(RelatedToListView view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Override public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    @Override public void loadItems() {
        if (getView() != null) {
            getView().showActivityIndicator();
        }
        dataSource.load();
    }

    /**
     * When the source is already ready, cached data is delivered straight away; otherwise only the
     * indicator is shown, and the data comes with the next event.
     */
    @Override public void stop() {
        if (dataSource.isReady()) {
            if (getView() != null) {
                getView().hideActivityIndicator();
                getView().onDataAccountsLoaded(dataSource.getContacts(), "");
                getView().onDataProspectsLoaded(dataSource.getCustomers(), "");
            }
        } else {
            if (getView() != null) {
                getView().showActivityIndicator();
            }
        }
    }

}
