/*
 * Dagger factory that produces an AccountPresenter by calling
 * MapBottomSheetModule.provideAccountPresenter with the ReachRepository taken from the provider at
 * each get call. A null result from the module becomes a NullPointerException carrying the given
 * message. The assert checks run only when Java assertions are enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {

    private final MapBottomSheetModule module;
    private final Provider<ReachRepository> provider;

    public AccountPresenterFactory(MapBottomSheetModule module, Provider<ReachRepository> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Asks the provider again on every call, so each get may build a fresh presenter.
     */
    @Override
    public AccountPresenter get() {
        return Preconditions.checkNotNull(
                module.provideAccountPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<AccountPresenter> create(MapBottomSheetModule module, Provider<ReachRepository> provider) {
        return new AccountPresenterFactory(module, provider);
    }
}
