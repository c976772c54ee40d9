/*
 * Turns LeadDetailsModule.providePresenter into a Factory. It keeps the module and three
 * dependency providers; each get pulls fresh values from those providers and asks the module for a
 * presenter. The component wraps the result of create in a caching provider, so this factory runs
 * at most once per component.
 */
package com.galtaro.reachsfa.screen.leads.details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeadDetailsModule_ProvidePresenterFactory
    implements Factory<LeadDetailsPresenter> {
  private final LeadDetailsModule module;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CustomerDataSource> dataSourceProvider;

  public LeadDetailsModule_ProvidePresenterFactory(
      LeadDetailsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> dataSourceProvider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public LeadDetailsPresenter get() {
    // Every call builds a new presenter. A null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.providePresenter(
            apiManagerProvider.get(), connectionCheckerProvider.get(), dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LeadDetailsPresenter> create(
      LeadDetailsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> dataSourceProvider) {
    return new LeadDetailsModule_ProvidePresenterFactory(
        module, apiManagerProvider, connectionCheckerProvider, dataSourceProvider);
  }
}
