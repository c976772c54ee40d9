/*
 * Creates presenters by calling the module's providePresenter with fresh values from the
 * connectivity and item-cache providers on every get(). The component wraps it in DoubleCheck, so
 * get() runs once per component.
 */
package com.galtaro.reachsfa.screen.pipeline.selector;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.cache.ItemCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpportunitySelectPresenterFactory implements Factory<OpportunitySelectPresenter> {
  private final OpportunitySelectModule module;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  private final Provider<ItemCache> localDataSourceProvider;

  public OpportunitySelectPresenterFactory(
      OpportunitySelectModule module,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<ItemCache> localDataSourceProvider) {
    assert module != null;
    this.module = module;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  /**
   * A null from the module is turned into a NullPointerException with this message instead of
   * being returned; the module shown always returns a new instance.
   */
  @Override
  public OpportunitySelectPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(connectionCheckerProvider.get(), localDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it forwards its arguments unchanged.
   */
  public static Factory<OpportunitySelectPresenter> create(
      OpportunitySelectModule module,
      Provider<ConnectivityChecker> connectionCheckerProvider,
      Provider<ItemCache> localDataSourceProvider) {
    return new OpportunitySelectPresenterFactory(
        module, connectionCheckerProvider, localDataSourceProvider);
  }
}
