/*
 * Dagger module that supplies a new CheckInCheckedOutPresenterImpl, built on the injected
 * PreferencesStore, on each call.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckedOutModule {
    @Provides
    CheckInCheckedOutPresenter providePresenter(PreferencesStore preferencesStore) {
        return new CheckInCheckedOutPresenterImpl(preferencesStore);
    }
}
