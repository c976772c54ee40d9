/*
 * Supplies the presenter by taking a repository from its provider and passing it to
 * AccountCardProductsModule.providePresenter. The component wraps this factory in DoubleCheck, so
 * get runs at most once per component.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountCardProductsModule_ProvidePresenterFactory implements Factory<AccountCardProductsPresenter> {
  private final AccountCardProductsModule module;
  private final Provider<ReachRepository> networkServiceProvider;

  public AccountCardProductsModule_ProvidePresenterFactory(
      AccountCardProductsModule module, 
      Provider<ReachRepository> networkServiceProvider) {  
    // The asserts only check when assertions are enabled.
    assert module != null;
    this.module = module;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public AccountCardProductsPresenter get() {  
    // A null from providePresenter throws NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        module.providePresenter(networkServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountCardProductsPresenter> create(AccountCardProductsModule module, Provider<ReachRepository> networkServiceProvider) {  
      return new AccountCardProductsModule_ProvidePresenterFactory(module, networkServiceProvider);
  }
}
