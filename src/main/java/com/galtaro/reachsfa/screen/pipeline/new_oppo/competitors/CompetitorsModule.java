/*
 * Supplies a new CompetitorsPresenter each time Dagger asks for an EditCompetitorsPresenter.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.competitors;

import dagger.Module;
import dagger.Provides;

@Module
public class CompetitorsModule {

    @Provides
    EditCompetitorsPresenter provideEditCompetitorsPresenter() {
        return new CompetitorsPresenter();
    }
}
