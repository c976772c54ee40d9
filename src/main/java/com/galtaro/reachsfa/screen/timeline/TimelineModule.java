/*
 * Dagger module that builds a new TimelinePresenterImpl from the connectivity checker and timeline
 * source on each request.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;

import dagger.Module;
import dagger.Provides;

@Module
class TimelineModule {

    @Provides
    TimelinePresenter providePresenter(ConnectivityChecker appSession,
                                       TimelineSource repository) {
        return new TimelinePresenterImpl(appSession, repository);
    }

}
