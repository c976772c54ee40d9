/*
 * Supplies the details presenter by building a MarkDetailsPresenterImpl around the
 * LocationProvider taken from the application graph.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.common.LocationProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class MarkDetailsModule {

    @Provides
    MarkDetailsPresenter providePresenter(LocationProvider locationProvider){
        return new MarkDetailsPresenterImpl(locationProvider);
    }
}
