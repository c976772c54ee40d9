/*
 * Adapts AccountModule into a provider of AccountPresenter. On each get it resolves both
 * dependencies, asks the module for a presenter, and rejects a null result with a
 * NullPointerException carrying a fixed message. It keeps no instance itself, so any caching comes
 * from a wrapper placed around it, such as the DoubleCheck used by the component.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
  private final AccountModule module;
  private final Provider<CustomerDataSource> dataSourceProvider;
  private final Provider<ReachRepository> apiManagerProvider;

  public AccountPresenterFactory(
      AccountModule module,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider) {  
    // These checks are asserts and only run with assertions enabled.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public AccountPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideAccountPresenter(dataSourceProvider.get(), apiManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountPresenter> create(
      AccountModule module,
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<ReachRepository> apiManagerProvider) {  return new AccountPresenterFactory(module, dataSourceProvider, apiManagerProvider);
  }
}
