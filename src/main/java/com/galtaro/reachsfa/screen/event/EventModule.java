/*
 * Supplies each EventPresenter request with a new EventPresenterImpl.
 */
package com.galtaro.reachsfa.screen.event;

import dagger.Module;
import dagger.Provides;

@Module
public class EventModule {

    @Provides
    EventPresenter providePresenter() {
        return new EventPresenterImpl();
    }
}
