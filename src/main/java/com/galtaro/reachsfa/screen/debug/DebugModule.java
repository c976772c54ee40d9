/*
 * Supplies the debug presenter, built from the repository's getContext() result, the location
 * provider and the calendar helper; the component caches it.
 */
package com.galtaro.reachsfa.screen.debug;

import com.galtaro.reachsfa.calendar.CalendarHelper;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
class DebugModule {

    @Provides
    DebugPresenter provideDebugPresenter(ReachRepository apiManager, LocationProvider locationProvider, CalendarHelper calendarManager) {
        return new DebugPresenterImpl(apiManager.getContext(), locationProvider, calendarManager);
    }
}
