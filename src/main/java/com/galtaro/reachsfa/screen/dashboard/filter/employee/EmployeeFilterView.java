/*
 * Callbacks the employee filter presenter uses to give the screen the filtered list with the
 * current choice, and to deliver the choice on save.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.MvpView;

import java.util.List;

public interface EmployeeFilterView extends MvpView {
    void onEmployeesLoaded(List<DashboardFilterEntityTeamEmployee> entities, DashboardFilterEntityTeamEmployee selectedValue);
    void onEmployeeShouldBeSaved(DashboardFilterEntityTeamEmployee selectedEntity);
}
