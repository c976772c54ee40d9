/*
 * Dagger factory that builds the checked-out presenter by passing the current PreferencesStore
 * from its provider to CheckedOutModule.providePresenter. It caches nothing: each get() yields a
 * new presenter, and scoping is left to the wrapper the component applies.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckedOutPresenterFactory implements Factory<CheckInCheckedOutPresenter> {
    private final CheckedOutModule module;

    private final Provider<PreferencesStore> repositoryProvider;

    public CheckedOutPresenterFactory(CheckedOutModule module,
                                      Provider<PreferencesStore> repositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored unchecked.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CheckInCheckedOutPresenter get() {
        return createPresenter();
    }

    public CheckInCheckedOutPresenter createPresenter() {
        // A null result from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePresenter(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckInCheckedOutPresenter> create(
            CheckedOutModule module, Provider<PreferencesStore> repositoryProvider) {
        return new CheckedOutPresenterFactory(module, repositoryProvider);
    }

}
