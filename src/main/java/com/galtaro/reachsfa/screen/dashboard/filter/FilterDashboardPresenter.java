/*
 * Contract the filter activity uses to drive its presenter: it seeds the presenter with
 * initFilter, reports radio choices and picker results, asks it to open each picker, and requests
 * a save.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.Presenter;

interface FilterDashboardPresenter extends Presenter<DashboardFilterView> {

    /**
     * The activity calls this once in onCreate, before the view attaches; currentUserEntities may
     * be empty but is never null from there.
     */
    void initFilter(DashboardFilter filter, DashboardFilterEntity[] currentUserEntities);

    void selectEntity(DashboardFilterEntity dashboardFilterEntity);

    void selectEntityTeam(DashboardFilterEntityTeam dashboardFilterEntityTeam);

    void selectEntityTeamEmployee(DashboardFilterEntityTeamEmployee resultEmployee);

    void saveFilter();

    void onFilterByChecked();

    void openEntitySelector();

    void openEntityTeamSelector();

    void openEntityTeamEmployeeSelector();

    void onViewAllChecked();
}
