/*
 * Supplies the marked-as presenter, built around the preferences store that the app component
 * provides.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckInMarkedAsModule {
    @Provides
    CheckInMarkedAsPresenter providePresenter(PreferencesStore checkInStore) {
        return new CheckInMarkedAsPresenterImpl(checkInStore);
    }
}
