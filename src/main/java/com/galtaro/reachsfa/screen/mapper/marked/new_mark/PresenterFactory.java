/*
 * Turns NewMarkedPlaceModule.providePresenter into a provider, taking a PlaceReminderStore from
 * storeProvider on each request.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<NewMarkedPlacePresenter> {
    private final NewMarkedPlaceModule module;

    private final Provider<PlaceReminderStore> storeProvider;

    public PresenterFactory(NewMarkedPlaceModule module, Provider<PlaceReminderStore> storeProvider) {
        assert module != null;
        this.module = module;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    @Override
    public NewMarkedPlacePresenter get() {
        return providePresenter();
    }

    /**
     * Nothing is cached here, so every call builds a new presenter, and a null result throws
     * NullPointerException. The component wraps this factory in DoubleCheck so that one presenter
     * is kept.
     */
    public NewMarkedPlacePresenter providePresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(storeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NewMarkedPlacePresenter> create(
            NewMarkedPlaceModule module, Provider<PlaceReminderStore> databaseProvider) {
        return new PresenterFactory(module, databaseProvider);
    }
}
