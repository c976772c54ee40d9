/*
 * Supplies MarkedPlacesPresenter as a new MarkedPlacesPresenterImpl on each call, built around the
 * PlaceReminderStore taken from the graph.
 */
package com.galtaro.reachsfa.screen.mapper.marked;

import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.Module;
import dagger.Provides;

@Module
public class MarkedPlacesModule {

    @Provides
    MarkedPlacesPresenter providePresenter(PlaceReminderStore markedPlaceManager) {
        return new MarkedPlacesPresenterImpl(markedPlaceManager);
    }
}
