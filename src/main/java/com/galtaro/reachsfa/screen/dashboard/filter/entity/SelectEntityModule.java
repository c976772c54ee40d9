/*
 * Binds SelectEntityPresenter to a new SelectEntityPresenterImpl each time the factory calls
 * providePresenter.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.entity;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectEntityModule {

    @Provides
    SelectEntityPresenter providePresenter() {
        return new SelectEntityPresenterImpl();
    }
}
