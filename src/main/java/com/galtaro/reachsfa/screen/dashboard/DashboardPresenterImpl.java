/*
 * Loads the three dashboard data sets and the team filter entities through ReachRepository and
 * caches each result on this instance. If data is cached, a load posts it as an event on the
 * default EventBus. Otherwise it shows progress, fetches, caches, posts and hides progress, and a
 * failure clears the cache and reports the error to the view. Every fetch uses the scope and
 * filter held here. Applying a filter clears all three caches and reloads the current page either
 * at once or, through filterChanged, when a view next attaches.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTargetData;
import com.galtaro.reachsfa.interactor.dashboard.DashboardData;
import com.galtaro.reachsfa.interactor.dashboard.RevenueReport;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.dashboard.pipeline.PipelineDataEvent;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.ShipmentsDataEvent;
import com.galtaro.reachsfa.screen.dashboard.visits.VisitsLoadedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.YEAR;

class DashboardPresenterImpl extends BasePresenter<DashboardView> implements DashboardPresenter {

    private final ReachRepository networkService;
    /**
     * Cached results are null until loaded, and again after a reload or a filter change. A null
     * value makes the next load fetch.
     */
    private DashboardData pipelineData;
    private CompletedVsTargetData visitsData;
    private RevenueReport revenueData;
    private DashboardFilterEntity[] filterEntities;
    private DashboardScope gadgetType = DashboardScope.PERSONAL;
    /**
     * Filter sent with every fetch; only applyFilter replaces it.
     */
    private DashboardFilter filter = DashboardFilter.create();
    /**
     * Set when a filter arrives with no view attached. attachView consumes it once and reloads the
     * page.
     */
    private boolean filterChanged = false;

    DashboardPresenterImpl(ReachRepository networkService) {
        this.networkService = networkService;
    }

    /**
     * The fragment calls this from onCreate before any load, and every later fetch sends this
     * scope.
     */
    @Override
    public void setGadgetType(DashboardScope dashboardScope) {
        gadgetType = dashboardScope;
    }

    @Override
    public void loadPipeline(boolean reload) {

        // When reload is true the cache is discarded, so the request below goes to the network
        // even if data was present.
        if (reload) {
            pipelineData = null;
        }

        // With cached data, no progress indicator is shown and nothing is fetched.
        if (pipelineData != null) {
            publishPipeline();
        } else {
            // Callbacks may run after the view has detached, so each view call checks getView
            // first. The data is cached and posted either way.
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            networkService.getDashboardData(
                    gadgetType, filter, new Callback<DashboardData>() {
                        @Override
                        public void onSuccess(DashboardData data) {
                            pipelineData = data;
                            publishPipeline();
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                            }
                        }

                        @Override
                        public void onError(InteractorException e) {
                            // Clearing the cache on error makes the next selection of the page
                            // fetch again.
                            pipelineData = null;

                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().showPipelineLoadingError(e);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public DashboardScope getGadgetType() {
        return gadgetType;
    }

    private void publishPipeline() {
        EventBus.getDefault().post(new PipelineDataEvent(pipelineData));
    }

    private void publishVisits() {
        EventBus.getDefault().post(new VisitsLoadedEvent(visitsData));
    }

    private void publishRevenue() {
        EventBus.getDefault().post(new ShipmentsDataEvent(revenueData));
    }

    @Override
    public void loadVisits(boolean reload) {

        if (reload) {
            visitsData = null;
        }

        if (visitsData != null) {
            publishVisits();
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            // The range covers the current month. from keeps the current time of day but moves to
            // day 1, and to moves to the month's last day, so in a 30-day month the range runs
            // from day 1 to day 30.
            Calendar from = new GregorianCalendar();
            from.set(DAY_OF_MONTH, 1);
            Calendar to = new GregorianCalendar();
            to.set(DAY_OF_MONTH, to.getActualMaximum(DAY_OF_MONTH));
            networkService.getVisitsSummary(gadgetType, filter, from.getTime(), to.getTime(),
                    new Callback<CompletedVsTargetData>() {
                        @Override
                        public void onSuccess(CompletedVsTargetData visits) {
                            visitsData = visits;
                            publishVisits();

                            if (getView() != null) {
                                getView().hideProgressIndicator();
                            }
                        }

                        @Override
                        public void onError(InteractorException e) {
                            visitsData = null;

                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().showVisitsLoadingError(e);
                            }
                        }
                    });

        }
    }

    @Override
    public void loadRevenueAndShipments(boolean reload) {

        if (reload) {
            revenueData = null;
        }

        if (revenueData != null) {
            publishRevenue();
        } else {
            if (getView() != null) {
                getView().showProgressIndicator();
            }

            // Revenue and shipments come from one report for the current calendar year. It is
            // posted as a ShipmentsDataEvent and shared by the revenue and shipment tabs.
            networkService.getRevenueReport(gadgetType, filter, Calendar.getInstance().get(YEAR),
                    new Callback<RevenueReport>() {
                        @Override
                        public void onSuccess(RevenueReport revenueReport) {
                            revenueData = revenueReport;
                            publishRevenue();
                            if (getView() != null) {
                                getView().hideProgressIndicator();
                            }
                        }

                        @Override
                        public void onError(InteractorException e) {
                            revenueData = null;

                            if (getView() != null) {
                                getView().hideProgressIndicator();
                                getView().showRevenueAndShipmentsLoadingError(e);
                            }
                        }
                    });
        }
    }

    @Override
    public void applyFilter(DashboardFilter filter) {
        // The new filter applies to every later fetch. Clearing all three caches keeps any page
        // from showing data fetched under the old filter.
        this.filter = filter;
        revenueData = null;
        pipelineData = null;
        visitsData = null;
        // Since Android 9 the filter arrives after onStart has attached the view, so the page
        // reloads at once.
        if (isViewAttached()) {
            getView().reloadPageData();
        } else {
            this.filterChanged = true;
        }
    }

    @Override
    public void loadFilterEntities() {
        // Cached entities are shown at once, but a fresh request is still sent, so the view can
        // receive onEntitiesLoaded twice.
        if (null != filterEntities && isViewAttached()) {
            getView().onEntitiesLoaded(filterEntities, filter);
        }

        networkService.getDashboardFilterEntities(new Callback<com.galtaro.reachsfa.model.DashboardFilterEntity[]>() {
            @Override
            public void onSuccess(com.galtaro.reachsfa.model.DashboardFilterEntity[] entities) {
                filterEntities = entities;
                if (isViewAttached()) {
                    getView().onEntitiesLoaded(filterEntities, filter);
                }
            }

            @Override
            public void onError(InteractorException e) {
                // Clearing the entities makes openFilters do nothing until a later load succeeds.
                filterEntities = null;
                if (isViewAttached()) {
                    getView().onEntitiesLoadingFailed(e);
                }
            }
        });
    }

    /**
     * The deferred reload runs after super has attached the view, so reloadPageData reaches the
     * new view. The flag is reset first so the reload fires only once.
     */
    @Override
    public void attachView(DashboardView view) {
        super.attachView(view);
        if (filterChanged) {
            filterChanged = false;
            getView().reloadPageData();
        }
    }

    /**
     * Does nothing until entities have loaded, so the filter screen opens with the loaded entities
     * and the current filter.
     */
    @Override
    public void openFilters() {
        if (filterEntities != null && isViewAttached()) {
            getView().navigateToFiltersScreen(filterEntities, filter);
        }
    }
}
