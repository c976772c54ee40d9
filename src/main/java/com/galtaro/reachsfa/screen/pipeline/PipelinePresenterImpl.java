/*
 * Drives the opportunity pipeline screen: it takes the list from ItemCache, narrows it through
 * SearchUtil with the search text and FilterProvider's filter, and pushes the result to the
 * attached PipelineView. Attaching registers on the default EventBus and shows cached data if
 * there is any. Each ItemsLoadedEvent repeats that check, and a LoadErrorEvent reports a failure.
 * The call, email, visit and check-in actions each reload one opportunity by id and hand that copy
 * to the view behind a modal progress indicator.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.FilterProvider;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.cache.ItemsLoadedEvent;
import com.galtaro.reachsfa.datasource.cache.LoadErrorEvent;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.pipeline.filter.PipelineFilter;
import com.galtaro.reachsfa.util.SearchUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PipelinePresenterImpl extends BasePresenter<PipelineView> implements PipelinePresenter {
    private final ConnectivityChecker appState;
    private final ItemCache opportunityRepository;
    private final FilterProvider filterRepository;
    private final GraphService graphClient;
    private final ReachRepository authSession;

    /**
     * Holds the last query passed to filterOpportunities. It starts empty and is reapplied
     * whenever checkConnectionAndLoad finds the cache loaded.
     */
    private String query = "";

    PipelinePresenterImpl(ConnectivityChecker appState,
                          ItemCache opportunityRepository,
                          FilterProvider filterRepository,
                          GraphService graphClient,
                          ReachRepository authSession) {
        this.appState = appState;
        this.opportunityRepository = opportunityRepository;
        this.filterRepository = filterRepository;
        this.graphClient = graphClient;
        this.authSession = authSession;
    }

    @Override
    public void attachView(PipelineView view) {
        super.attachView(view);
        // The isRegistered guard skips registering when attachView runs again without a
        // detachView, because EventBus rejects registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Shows cached data at once if the cache is loaded; otherwise the view stays in a progress
        // state until ItemsLoadedEvent.
        checkConnectionAndLoad();
    }

    @Override
    public void detachView() {
        // Unregisters first, so no further events reach this presenter once its view is gone.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.detachView();
    }

    @Override
    public void refreshOpportunities() {
        // This only starts the reload; the list reaches the view later through onMessageEvent.
        if (getView() != null) getView().showProgressIndicator();
        opportunityRepository.refresh();
    }

    @Override
    public void callOpportunity(OpportunityDetails opportunity) {
        // Reloads the full opportunity by id instead of using the list entry. The callback's
        // parameter shadows the argument, so only the reloaded copy reaches the view. Every
        // callback checks isViewAttached because the result may arrive after the view is gone. The
        // argument must be non-null.
        opportunityRepository.loadItem(opportunity.getId(), new ItemCache.ItemCallback() {
            @Override
            public void onSuccess(OpportunityDetails opportunity) {
                if (isViewAttached()) getView().onShouldCallToOpportunity(opportunity);
            }

            @Override
            public void onLoading() {
                if (isViewAttached()) getView().showModalProgressIndicator();
            }

            @Override
            public void onFinished() {
                if (isViewAttached()) getView().hideModalProgressIndicator();
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) getView().onOpportunityLoadingFailed(error);
            }
        });
    }

    @Override
    public void emailOpportunity(OpportunityDetails opportunity) {
        opportunityRepository.loadItem(opportunity.getId(), new ItemCache.ItemCallback() {
            @Override
            public void onSuccess(OpportunityDetails opportunity) {
                // Unlike the other three actions, this also hands the view the graph service and
                // the account from the repository's settings.
                if (isViewAttached()) getView().onShouldEmailToOpportunity(graphClient, authSession.getSettings().getAccount(), opportunity);
            }

            @Override
            public void onLoading() {
                if (isViewAttached()) getView().showModalProgressIndicator();
            }

            @Override
            public void onFinished() {
                if (isViewAttached()) getView().hideModalProgressIndicator();
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) getView().onOpportunityLoadingFailed(error);
            }
        });
    }

    @Override
    public void scheduleVisit(OpportunityDetails opportunity) {
        opportunityRepository.loadItem(opportunity.getId(), new ItemCache.ItemCallback() {
            @Override
            public void onSuccess(OpportunityDetails opportunity) {
                if (isViewAttached()) getView().onShouldScheduleNewVisit(opportunity);
            }

            @Override
            public void onLoading() {
                if (isViewAttached()) getView().showModalProgressIndicator();
            }

            @Override
            public void onFinished() {
                if (isViewAttached()) getView().hideModalProgressIndicator();
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) getView().onOpportunityLoadingFailed(error);
            }
        });
    }

    @Override
    public void checkInOpportunity(OpportunityDetails opportunity) {
        opportunityRepository.loadItem(opportunity.getId(), new ItemCache.ItemCallback() {
            @Override
            public void onSuccess(OpportunityDetails opportunity) {
                if (isViewAttached()) getView().onShouldCheckInToOpportunity(opportunity);
            }

            @Override
            public void onLoading() {
                if (isViewAttached()) getView().showModalProgressIndicator();
            }

            @Override
            public void onFinished() {
                if (isViewAttached()) getView().hideModalProgressIndicator();
            }

            @Override
            public void onError(InteractorException error) {
                if (isViewAttached()) getView().onOpportunityLoadingFailed(error);
            }
        });
    }

    @Override
    public void openFilters() {
        if(isViewAttached()) getView().onShouldOpenFilters();
    }

    @Override
    public PipelineFilter getFilter() {
        // Reads the filter from FilterProvider on every call; the presenter keeps no copy of its
        // own.
        return filterRepository.getFilter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemsLoadedEvent event){
        // A finished load takes the same path as attaching, so connectivity is checked again
        // before the list is filtered.
        checkConnectionAndLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadErrorEvent errorEvent){
        // Clears both progress indicators because this handler cannot tell which one is showing.
        if (isViewAttached()) {
            getView().hideModalProgressIndicator();
            getView().hideProgressIndicator();
            getView().onOpportunitiesLoadingFailed(errorEvent.getError());
        }
    }

    /**
     * There are three outcomes. Offline reports no connection and leaves the list as it is. Online
     * with a loaded cache filters using the stored query. Online without data only shows progress
     * and waits for an ItemsLoadedEvent to call this again.
     */
    public void checkConnectionAndLoad(){
        if (!appState.isConnected()){
            if (getView() != null) getView().onNoInternetConnection();
        }else{
            if (opportunityRepository.isLoaded()) {
                filterOpportunities(query);
            } else {
                if (getView() != null) getView().showProgressIndicator();
            }
        }
    }

    @Override
    public void filterOpportunities(String query) {
        // The query is stored even when nothing is loaded yet, so the first successful load
        // applies it.
        this.query = query;
        if (opportunityRepository.isLoaded()){
            // Matching uses a copy lowercased in the default locale, while the view receives the
            // query as typed. For example, "Acme" is searched as "acme" but shown as "Acme". A
            // null query fails here once the cache is loaded.
            List<OpportunityDetails> filteredOpportunities = SearchUtil.search(this.query.toLowerCase(),
                    filterRepository.getFilter(), opportunityRepository.getItems());

            if (getView() != null){
                getView().hideProgressIndicator();
                getView().onOpportunitiesLoaded(filteredOpportunities, this.query);
            }
        }
    }
}
