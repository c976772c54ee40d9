/*
 * Builds a ProductionChartsPresenter on demand by pulling the repository and connectivity checker
 * from their providers and passing them to the module's providePresenter. It does not cache, so
 * each get() yields a new presenter; DaggerProductionChartsComponent wraps it in DoubleCheck for
 * reuse.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ProductionChartsPresenter> {
  private final ProductionChartsModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public PresenterFactory(
      ProductionChartsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  /**
   * Both providers' get() run on every call, and a null from providePresenter throws
   * NullPointerException with the message shown.
   */
  public ProductionChartsPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(apiManagerProvider.get(), connectionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductionChartsPresenter> create(
      ProductionChartsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new PresenterFactory(module, apiManagerProvider, connectionCheckerProvider);
  }
}
