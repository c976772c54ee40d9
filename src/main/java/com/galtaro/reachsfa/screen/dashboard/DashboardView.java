/*
 * Operations the dashboard screen exposes: showing and hiding progress, opening the filter screen
 * with the loaded entities and current filter, reloading page data, and reporting a separate
 * loading error for each dashboard section.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.MvpView;

interface DashboardView extends MvpView {

    void showProgressIndicator();

    void hideProgressIndicator();

    void navigateToFiltersScreen(DashboardFilterEntity[] entities, DashboardFilter filter);

    void reloadPageData();

    /**
     * The entities arrive together with the filter in force, so the screen can pass both on
     * unchanged to navigateToFiltersScreen.
     */
    void onEntitiesLoaded(DashboardFilterEntity[] entities,
                          DashboardFilter currentFilter);

    void onEntitiesLoadingFailed(InteractorException e);

    void showVisitsLoadingError(InteractorException e);

    void showPipelineLoadingError(InteractorException e);

    void showRevenueAndShipmentsLoadingError(InteractorException e);
}
