/*
 * Holds an employee list and a current choice, and pushes to the attached view the entries whose
 * code contains the search text, ignoring case. loadEmployees must come before attachView, because
 * attaching reruns the filter with the last text. saveSelection hands the current choice to the
 * view.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class EmployeeFilterPresenterImpl
        extends BasePresenter<EmployeeFilterView>
        implements EmployeeFilterPresenter {

    private DashboardFilterEntityTeamEmployee[] entities;
    private DashboardFilterEntityTeamEmployee selected;
    private String filterText = "";

    @Override
    public void loadEmployees(DashboardFilterEntityTeamEmployee[] entities, DashboardFilterEntityTeamEmployee selected) {
        this.entities = entities;
        this.selected = selected;
    }

    @Override
    public void attachView(EmployeeFilterView mvpView) {
        super.attachView(mvpView);
        // Re-sends the list filtered by the last search text, so a view that attaches again sees
        // the same filtered state.
        filterEmployees(filterText);
    }

    @Override
    public void selectEmployee(DashboardFilterEntityTeamEmployee entity) {
        selected = entity;
    }

    @Override
    public void saveSelection() {
        if (isViewAttached())
            getView().onEmployeeShouldBeSaved(selected);
    }

    @Override
    public void filterEmployees(String text) {
        filterText = text;

        List<DashboardFilterEntityTeamEmployee> entities = new ArrayList<>();

        // Throws if loadEmployees was never called, since entities starts null.
        for (DashboardFilterEntityTeamEmployee entity : this.entities) {
            // Both sides are lowercased, so "ab" matches a code "XABY"; the initial empty text
            // matches every entry.
            if (entity.getCode().toLowerCase().contains(filterText.toLowerCase()))
                entities.add(entity);
        }

        if (isViewAttached())
            getView().onEmployeesLoaded(entities, selected);
    }
}
