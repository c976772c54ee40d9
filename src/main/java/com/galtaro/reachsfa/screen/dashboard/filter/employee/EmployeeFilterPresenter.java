/*
 * Presenter contract for the employee selector. loadEmployees seeds the full list and the current
 * choice, filterEmployees narrows the list by search text, selectEmployee records a tap, and the
 * Done menu item calls saveSelection.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galtaro.reachsfa.model.DashboardFilterEntityTeamEmployee;
import com.galtaro.reachsfa.mvp.Presenter;

public interface EmployeeFilterPresenter extends Presenter<EmployeeFilterView> {

    void selectEmployee(@NonNull DashboardFilterEntityTeamEmployee employee);

    void filterEmployees(@NonNull String filterText);

    void loadEmployees(@NonNull DashboardFilterEntityTeamEmployee[] employees, @Nullable DashboardFilterEntityTeamEmployee selectedEmployee);

    void saveSelection();
}
