/*
 * Adapts SettingsModule.providePresenter to the Factory interface. Each get calls the module
 * again, so on its own this factory returns a new presenter every time. A null result is turned
 * into a NullPointerException carrying the given message.
 */
package com.galtaro.reachsfa.screen.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidePresenterFactory implements Factory<SettingsPresenter> {
    private final SettingsModule module;

    public SettingsModule_ProvidePresenterFactory(SettingsModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SettingsPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsPresenter> create(SettingsModule module) {
        return new SettingsModule_ProvidePresenterFactory(module);
    }
}
