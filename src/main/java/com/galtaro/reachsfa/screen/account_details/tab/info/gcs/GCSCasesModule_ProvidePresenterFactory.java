/*
 * Builds a GCSCasesPresenter by calling GCSCasesModule.providePresenter with fresh values from the
 * repository and connectivity providers. Every get makes a new presenter, and
 * DaggerGCSCasesComponent wraps this factory in DoubleCheck to reuse a single one.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.gcs;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GCSCasesModule_ProvidePresenterFactory implements Factory<GCSCasesPresenter> {
  private final GCSCasesModule gCSCasesModule;
  private final Provider<ReachRepository> apiManagerProvider;
  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public GCSCasesModule_ProvidePresenterFactory(
      GCSCasesModule gCSCasesModule,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    // The asserts check the arguments for null only when assertions are enabled.
    assert gCSCasesModule != null;
    this.gCSCasesModule = gCSCasesModule;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public GCSCasesPresenter get() {
    // Both providers are read on every call, so each presenter gets whatever AppComponent returns
    // at that moment.
    GCSCasesPresenter provided =
        gCSCasesModule.providePresenter(
            apiManagerProvider.get(), connectionCheckerProvider.get());
    // A null from the module becomes a NullPointerException here instead of reaching the
    // activity's field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GCSCasesPresenter> create(
      GCSCasesModule gCSCasesModule,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new GCSCasesModule_ProvidePresenterFactory(
        gCSCasesModule, apiManagerProvider, connectionCheckerProvider);
  }
}
