/*
 * Holds the dashboard filter being edited and drives its screen. initFilter seeds the filter and
 * any known entity list, attachView pushes the current state to the view, and the two radio
 * handlers switch between showing everything and filtering. The three open*Selector methods fetch
 * entities, teams and employees from the repository on first use, cache them in the fields, and
 * ask the view to navigate with the cached array and the current choice. The select* methods write
 * a choice into the filter and reset the narrower levels and their caches, so entity, team and
 * employee stay consistent as a hierarchy.
 */
package com.galtaro.reachsfa.screen.dashboard.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeam;
import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

class DashboardFilterPresenterImpl extends BasePresenter<DashboardFilterView> implements FilterDashboardPresenter {

    /**
     * Source of the entity, team and employee lists; only the open*Selector methods use it.
     */
    private final ReachRepository apiManager;

    /**
     * Cached selector lists, where null means not loaded yet. Teams and employees are set back to
     * null when a broader choice changes, so the next open reloads them for the new parent.
     */
    private DashboardFilterEntity[] entities;
    private DashboardFilterEntityTeam[] teams;
    private DashboardFilterEntityTeamEmployee[] employees;

    /**
     * When initFilter receives a filter, this field refers to that same object, and the select*
     * setters change it in place.
     */
    @NonNull
    private DashboardFilter mFilter = DashboardFilter.create();

    /**
     * True while "filter by" is chosen. False means the whole dashboard is shown, and saveFilter
     * then discards the selections.
     */
    private boolean filterModified = false;

    DashboardFilterPresenterImpl(ReachRepository ApiManager) {
        this.apiManager = ApiManager;
    }

    @Override
    public void initFilter(@Nullable DashboardFilter filter, @Nullable DashboardFilterEntity[] entities) {
        if (filter != null) {
            this.mFilter = filter;
            // A positive filter type marks an incoming filter that already narrowed the dashboard,
            // so the screen opens in "filter by" mode. A null filter leaves the flag as it was.
            this.filterModified = this.mFilter.getFilterType() > 0;
        } else {
            this.mFilter = DashboardFilter.create();
        }
        // A null list keeps whatever is already cached, and if nothing is cached,
        // openEntitySelector fetches the list from the repository.
        if (entities != null) {
            this.entities = entities;
        }
    }

    @Override
    public void attachView(@NonNull DashboardFilterView view) {
        super.attachView(view);
        // Pushes the restored state as soon as the view attaches, so the radio buttons and labels
        // are set without waiting for user input.
        getView().onFilterChanged(mFilter, filterModified);
    }

    @Override
    public void onViewAllChecked() {
        // Only the mode flag changes here. The entity, team and employee choices stay in the
        // filter, so switching back to "filter by" restores them until saveFilter runs.
        filterModified = false;
        if (isViewAttached()) {
            getView().onFilterChanged(mFilter, filterModified);
        }
    }

    @Override
    public void onFilterByChecked() {
        filterModified = true;
        if (isViewAttached()) {
            getView().onFilterChanged(mFilter, filterModified);
        }
    }

    @Override
    public void saveFilter() {
        // Example: with "view all" checked, any chosen entity or team is dropped, and the view
        // receives a fresh DashboardFilter.create() instead.
        if (!filterModified) {
            mFilter = DashboardFilter.create();
        }
        if (isViewAttached()) {
            getView().onFilterShouldBeSaved(mFilter);
        }
    }

    @Override
    public void openEntitySelector() {
        // Entities are fetched at most once per presenter unless initFilter supplied them; later
        // opens reuse the cache.
        if (entities == null) {
            if (isViewAttached()) {
                getView().showProgressIndicator();
            }
            // The callback can run after the view has detached, so every view call inside it is
            // guarded, while the result is still cached for the next open.
            apiManager.getDashboardFilterEntities(new InteractorCallback<DashboardFilterEntity[]>() {
                @Override
                public void onSuccess(DashboardFilterEntity[] result) {
                    entities = result;
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().navigateToEntitySelector(entities, mFilter.getEntity());
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().onStationsLoadingFailed(exception);
                    }
                }
            });
        } else if (isViewAttached()) {
            getView().navigateToEntitySelector(entities, mFilter.getEntity());
        }
    }

    @Override
    public void openEntityTeamSelector() {
        // Teams are requested by the chosen entity's name, so they are fetched only once an entity
        // is set. selectEntity clears this cache when the entity changes.
        if (teams == null && mFilter.getEntity() != null) {
            if (isViewAttached()) {
                getView().showProgressIndicator();
            }
            apiManager.getDashboardFilterEntityTeams(mFilter.getEntity().getName(), new InteractorCallback<DashboardFilterEntityTeam[]>() {
                @Override
                public void onSuccess(DashboardFilterEntityTeam[] result) {
                    // the "all teams" entry goes first, followed by the loaded teams
                    teams = new DashboardFilterEntityTeam[result.length + 1];
                    teams[0] = DashboardFilterEntityTeam.createAll();
                    // Example: 3 loaded teams give an array of length 4, with the loaded teams at
                    // indices 1 to 3. An empty result leaves only the "all" entry.
                    System.arraycopy(result, 0, teams, 1, result.length);
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().navigateToEntityTeamSelector(teams, mFilter.getTeam());
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().onTeamsLoadingFailed(exception);
                    }
                }
            });
        } else if (isViewAttached()) {
            getView().navigateToEntityTeamSelector(teams, mFilter.getTeam());
        }
    }

    @Override
    public void openEntityTeamEmployeeSelector() {
        if (employees == null) {
            if (isViewAttached()) {
                getView().showProgressIndicator();
            }
            // Employees are requested by the current team's id and stay cached until selectEntity
            // or selectEntityTeam picks a different parent.
            apiManager.getDashboardFilterTeamEmployees(mFilter.getTeam().getTeamId(), new InteractorCallback<DashboardFilterEntityTeamEmployee[]>() {
                @Override
                public void onSuccess(DashboardFilterEntityTeamEmployee[] result) {
                    // the "all employees" entry goes first, followed by the loaded employees
                    employees = new DashboardFilterEntityTeamEmployee[result.length + 1];
                    employees[0] = DashboardFilterEntityTeamEmployee.createAll();
                    System.arraycopy(result, 0, employees, 1, result.length);
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().navigateToEntityTeamEmployeeSelector(employees, mFilter.getTeamEmployee());
                    }
                }

                @Override
                public void onError(InteractorException exception) {
                    if (isViewAttached()) {
                        getView().hideProgressIndicator();
                        getView().onEmployeesLoadingFailed(exception);
                    }
                }
            });
        } else if (isViewAttached()) {
            getView().navigateToEntityTeamEmployeeSelector(employees, mFilter.getTeamEmployee());
        }
    }

    @Override
    public void selectEntity(DashboardFilterEntity entity) {
        // Depends on the model's equals. Reselecting an equal entity keeps the current team,
        // employee and caches.
        if (!entity.equals(mFilter.getEntity())) {
            mFilter.setEntity(entity);
            // A new entity invalidates the narrower levels. Team and employee go back to their
            // "all" entries, and both caches are dropped so their selectors reload for this
            // entity.
            mFilter.setTeam(DashboardFilterEntityTeam.createAll());
            teams = null;
            mFilter.setTeamEmployee(DashboardFilterEntityTeamEmployee.createAll());
            employees = null;
        }
        // Since Android 9 a picker's result arrives after onStart has attached the view, so the
        // rows are redrawn here.
        if (isViewAttached()) {
            getView().onFilterChanged(mFilter, filterModified);
        }
    }

    @Override
    public void selectEntityTeam(DashboardFilterEntityTeam team) {
        if (!team.equals(mFilter.getTeam())) {
            mFilter.setTeam(team);
            // A new team resets only the employee level; the entity and the cached teams stay
            // valid.
            mFilter.setTeamEmployee(DashboardFilterEntityTeamEmployee.createAll());
            employees = null;
        }
        if (isViewAttached()) {
            getView().onFilterChanged(mFilter, filterModified);
        }
    }

    @Override
    public void selectEntityTeamEmployee(DashboardFilterEntityTeamEmployee employee) {
        // Employee is the narrowest level, so nothing else needs resetting.
        if (!employee.equals(mFilter.getTeamEmployee())) {
            mFilter.setTeamEmployee(employee);
        }
        if (isViewAttached()) {
            getView().onFilterChanged(mFilter, filterModified);
        }
    }
}
