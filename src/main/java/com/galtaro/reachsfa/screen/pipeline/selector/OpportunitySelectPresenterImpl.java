/*
 * Filters cached opportunities by search text and by the related account or prospect, and reports
 * the results to the attached view. A selection is held until it is confirmed. Data is used either
 * straight away, when the cache is already loaded, or after EventBus load and error events, which
 * are received only between attachView and detachView.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.cache.ItemsLoadedEvent;
import com.galtaro.reachsfa.datasource.cache.LoadErrorEvent;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.util.SearchUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpportunitySelectPresenterImpl extends BasePresenter<OpportunitySelectView>
        implements OpportunitySelectPresenter {

    private final ConnectivityChecker connectionChecker;
    private final ItemCache dataSource;
    /**
     * Starts empty and keeps the last query, so reloads and re-attaching apply it again.
     */
    private String searchQuery = "";
    private OpportunityDetails selectedOpportunity;
    /**
     * ACCOUNT and id 0 stay in effect when the activity had no extras to pass to setArguments.
     */
    private RelatedToType relatedTo = RelatedToType.ACCOUNT;
    private long accountOrProspectId;

    OpportunitySelectPresenterImpl(ConnectivityChecker connectionChecker, ItemCache dataSource) {
        this.connectionChecker = connectionChecker;
        this.dataSource = dataSource;
    }

    @Override
    public void setArguments(RelatedToType relatedTo, long accProspId) {
        this.relatedTo = relatedTo;
        accountOrProspectId = accProspId;
    }

    @Override
    public void attachView(OpportunitySelectView view) {
        super.attachView(view);

        // EventBus throws when a subscriber that is already registered registers again, so this
        // check makes repeated attaches harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        reapplyFilter();
    }

    @Override
    public void detachView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachView();
    }

    @Override
    public boolean hasSelection() {
        return selectedOpportunity != null;
    }

    @Override
    public void selectOpportunity() {
        if (getView() != null) {
            getView().onOpportunitySelected(selectedOpportunity);
        }
    }

    @Override
    public void refreshOpportunities() {
        // When offline, only a message is shown. Otherwise the spinner is shown and the cache
        // refresh starts; the presenter learns of the outcome only through the subscribed events
        // below.
        if (!connectionChecker.isConnected()) {
            if (getView() != null) {
                getView().onNoInternetConnection();
            }
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }
            dataSource.refresh();
        }
    }

    /**
     * Delivered on the main thread, so the view can be updated directly; a reload re-runs the
     * stored query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(ItemsLoadedEvent event) {
        reapplyFilter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(LoadErrorEvent event) {
        if (isViewAttached()) {
            getView().hideProgressIndicator();
            getView().onOpportunitiesLoadingError(event.getError());
        }
    }

    public void reapplyFilter() {
        // Until the cache reports it is loaded, only the spinner is shown and nothing is filtered.
        if (dataSource.isLoaded()) {
            search(searchQuery);
        } else if (getView() != null) {
            getView().showProgressIndicator();
        }
    }

    @Override
    public void search(String query) {
        searchQuery = query;

        // If the cache is not loaded, the query is still stored and reapplyFilter applies it
        // later. For example, typing "Ab" filters with "ab", but the view receives "Ab" for its
        // no-results message.
        if (dataSource.isLoaded()) {
            List<OpportunityDetails> filteredAccounts = SearchUtil.filterByRelatedEntity(
                    searchQuery.toLowerCase(),
                    dataSource.getItems(),
                    relatedTo,
                    accountOrProspectId
            );
            if (getView() != null) {
                getView().hideProgressIndicator();
                getView().onOpportunitiesLoaded(filteredAccounts, searchQuery);
            }
        }
    }

    @Override
    public void setSelectedOpportunity(OpportunityDetails model) {
        selectedOpportunity = model;
    }
}
