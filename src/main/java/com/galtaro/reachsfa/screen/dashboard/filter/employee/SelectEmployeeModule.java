/*
 * Supplies the employee filter presenter, building a new EmployeeFilterPresenterImpl on each call.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectEmployeeModule {
    @Provides
    EmployeeFilterPresenter providePresenter() {
        return new EmployeeFilterPresenterImpl();
    }
}
