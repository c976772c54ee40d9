/*
 * Contract between the dashboard fragment and its presenter: scope selection, per-page loads with
 * a reload flag, and filter entity loading, choosing and applying.
 */
package com.galtaro.reachsfa.screen.dashboard;

import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.mvp.Presenter;

interface DashboardPresenter extends Presenter<DashboardView> {

    void setGadgetType(DashboardScope dashboardScope);

    void loadPipeline(boolean reload);

    DashboardScope getGadgetType();

    void loadVisits(boolean reload);

    void loadRevenueAndShipments(boolean reload);

    void openFilters();

    void applyFilter(DashboardFilter filter);

    void loadFilterEntities();
}
