/*
 * Supplies a fresh SelectTeamPresenterImpl on every call; the component does the caching.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.team;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectTeamModule {

    @Provides
    SelectTeamPresenter providePresenter() {
        return new SelectTeamPresenterImpl();
    }
}
