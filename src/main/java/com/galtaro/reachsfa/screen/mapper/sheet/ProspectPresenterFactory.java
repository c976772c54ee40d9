/*
 * Dagger factory that produces a ProspectPresenter by calling
 * MapBottomSheetModule.provideProspectPresenter with the ReachRepository from its provider. A null
 * from the module throws a NullPointerException with the given message, and the asserts in the
 * constructor run only when Java assertions are enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProspectPresenterFactory implements Factory<ProspectPresenter> {

    private final MapBottomSheetModule module;
    private final Provider<ReachRepository> provider;

    public ProspectPresenterFactory(MapBottomSheetModule module, Provider<ReachRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * The repository is fetched from the provider on every call and the module creates a new
     * presenter each time.
     */
    @Override
    public ProspectPresenter get() {
        return Preconditions.checkNotNull(
                module.provideProspectPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<ProspectPresenter> create(MapBottomSheetModule module, Provider<ReachRepository> provider) {
        return new ProspectPresenterFactory(module, provider);
    }
}
