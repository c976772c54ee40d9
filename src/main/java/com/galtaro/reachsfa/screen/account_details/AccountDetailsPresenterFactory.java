package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter on each get(), taking fresh dependency instances from the four providers
 * every time.
 */
public final class AccountDetailsPresenterFactory implements Factory<AccountDetailsPresenter> {
  private final AccountDetailsModule module;
  private final Provider<ReachRepository> reachRepositoryProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CustomerDataSource> customerDataSourceProvider;
  private final Provider<GraphService> graphServiceProvider;

  public AccountDetailsPresenterFactory(
      AccountDetailsModule module,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<GraphService> graphServiceProvider) {
    assert module != null;
    this.module = module;
    assert reachRepositoryProvider != null;
    this.reachRepositoryProvider = reachRepositoryProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert customerDataSourceProvider != null;
    this.customerDataSourceProvider = customerDataSourceProvider;
    assert graphServiceProvider != null;
    this.graphServiceProvider = graphServiceProvider;
  }

  @Override
  public AccountDetailsPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAccountDetailsPresenter(
            reachRepositoryProvider.get(),
            connectionCheckerProvider.get(),
            customerDataSourceProvider.get(),
            graphServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountDetailsPresenter> create(
      AccountDetailsModule module,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<GraphService> graphServiceProvider) {
    return new AccountDetailsPresenterFactory(
        module,
        reachRepositoryProvider,
        connectionCheckerProvider,
        customerDataSourceProvider,
        graphServiceProvider);
  }
}
