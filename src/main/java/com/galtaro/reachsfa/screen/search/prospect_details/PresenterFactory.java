/*
 * Supplies ProspectDetailsPresenter instances to the component. Each get() takes the current value
 * from each of the four dependency providers and passes them to
 * ProspectDetailsModule.provideProspectDetailsPresenter. It does no caching itself; the component
 * wraps it in DoubleCheck to keep a single instance.
 */
package com.galtaro.reachsfa.screen.search.prospect_details;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ProspectDetailsPresenter> {
  private final ProspectDetailsModule module;
  private final Provider<ReachRepository> reachRepositoryProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;
  private final Provider<CustomerDataSource> customerDataSourceProvider;
  private final Provider<GraphService> graphServiceProvider;

  public PresenterFactory(
      ProspectDetailsModule module,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<GraphService> graphServiceProvider) {
    // These asserts run only with JVM assertions enabled. Without them a null is stored and only
    // fails when get() dereferences it.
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
  public ProspectDetailsPresenter get() {
    // A null from the module method is turned into a NullPointerException carrying this message
    // rather than being handed out.
    return Preconditions.checkNotNull(
        module.provideProspectDetailsPresenter(
            reachRepositoryProvider.get(),
            connectionCheckerProvider.get(),
            customerDataSourceProvider.get(),
            graphServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by the component; it does the same as the constructor but returns the
   * Factory interface type.
   */
  public static Factory<ProspectDetailsPresenter> create(
      ProspectDetailsModule module,
      Provider<ReachRepository> reachRepositoryProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<GraphService> graphServiceProvider) {
    return new PresenterFactory(
        module,
        reachRepositoryProvider,
        connectionCheckerProvider,
        customerDataSourceProvider,
        graphServiceProvider);
  }
}
