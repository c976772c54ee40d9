/*
 * Dagger factory that turns SelectEmployeeModule.providePresenter into a Provider and rejects a
 * null presenter with NullPointerException. Each get() makes a new presenter, and the component
 * wraps this factory in DoubleCheck to reuse one.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.employee;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectEmployeePresenterFactory implements Factory<EmployeeFilterPresenter> {
    private final SelectEmployeeModule module;

    public SelectEmployeePresenterFactory(SelectEmployeeModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EmployeeFilterPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EmployeeFilterPresenter> create(SelectEmployeeModule module) {
        return new SelectEmployeePresenterFactory(module);
    }
}
