/*
 * Contract the dashboard filter presenter uses to drive its screen. It covers state updates, a
 * save request, a progress indicator shown around each list load, one failure callback per list,
 * and navigation to the three selectors, each given the list and the current choice.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.MvpView;

interface DashboardFilterView extends MvpView {
    /**
     * filterModified mirrors the "filter by" mode; the filter keeps its selections even when the
     * flag is false.
     */
    void onFilterChanged(@NonNull DashboardFilter filter, boolean filterModified);

    void onFilterShouldBeSaved(@NonNull DashboardFilter filter);

    void showProgressIndicator();

    void hideProgressIndicator();

    /**
     * Called when loading the entity list fails.
     */
    void onStationsLoadingFailed(InteractorException exception);

    void onTeamsLoadingFailed(InteractorException exception);

    void onEmployeesLoadingFailed(InteractorException exception);

    void navigateToEntitySelector(@NonNull DashboardFilterEntity[] currentEntities, @Nullable DashboardFilterEntity currentEntity);

    void navigateToEntityTeamSelector(@NonNull DashboardFilterEntityTeam[] currentEntityTeams, @Nullable DashboardFilterEntityTeam currentEntityTeam);

    void navigateToEntityTeamEmployeeSelector(@NonNull DashboardFilterEntityTeamEmployee[] currentTeamEmployees, @Nullable DashboardFilterEntityTeamEmployee currentTeamEmployee);
}
