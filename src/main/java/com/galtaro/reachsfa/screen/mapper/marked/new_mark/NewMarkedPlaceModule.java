/*
 * Each call builds a new NewMarkedPlacePresenterImpl around the given store. Any caching is left
 * to whoever calls it.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.Provides;

@dagger.Module
public class NewMarkedPlaceModule {
    @Provides
    NewMarkedPlacePresenter providePresenter(PlaceReminderStore placeReminderStore) {
        return new NewMarkedPlacePresenterImpl(placeReminderStore);
    }
}
