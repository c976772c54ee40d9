/*
 * Supplies the SettingsPresenter binding and creates a new SettingsPresenterImpl on each call.
 */
package com.galtaro.reachsfa.screen.settings;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {
    @Provides
    SettingsPresenter providePresenter() {
        return new SettingsPresenterImpl();
    }

}
