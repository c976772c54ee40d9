/*
 * Builds a marked-as presenter on each get by passing a freshly fetched preferences store to the
 * module's provider method. It keeps no instance of its own, so reuse is left to the DoubleCheck
 * wrapper the component puts around it.
 */
package com.galtaro.reachsfa.widget.marked_as;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInMarkedAsPresenterFactory implements Factory<CheckInMarkedAsPresenter> {
    private final CheckInMarkedAsModule module;
    private final Provider<PreferencesStore> checkInStoreProvider;

    public CheckInMarkedAsPresenterFactory(CheckInMarkedAsModule module, Provider<PreferencesStore> checkInStoreProvider) {
        assert module != null;
        this.module = module;
        assert checkInStoreProvider != null;
        this.checkInStoreProvider = checkInStoreProvider;
    }

    @Override
    public CheckInMarkedAsPresenter get() {
        return getPresenter();
    }

    public CheckInMarkedAsPresenter getPresenter() {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(checkInStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckInMarkedAsPresenter> create(CheckInMarkedAsModule module, Provider<PreferencesStore> checkInStoreProvider) {
        return new CheckInMarkedAsPresenterFactory(module, checkInStoreProvider);
    }

}
