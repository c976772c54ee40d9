/*
 * Builds PendingVisitsPresenter instances. It pulls a PendingCounter and a ConnectivityChecker
 * from their providers and passes both to PendingVisitsModule.providePresenter. It keeps no
 * instance itself, so any caching comes from a wrapper such as the DoubleCheck in
 * DaggerPendingComponent.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.datasource.pending.PendingCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PendingPresenterFactory implements Factory<PendingVisitsPresenter> {
  private final PendingVisitsModule module;
  private final Provider<PendingCounter> dataSourceProvider;

  private final Provider<ConnectivityChecker> sessionProvider;

  public PendingPresenterFactory(PendingVisitsModule module,
      Provider<PendingCounter> dataSourceProvider,
      Provider<ConnectivityChecker> sessionProvider) {
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PendingVisitsPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(dataSourceProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory used by the component; it does the same as calling the constructor.
   */
  public static Factory<PendingVisitsPresenter> create(PendingVisitsModule module,
      Provider<PendingCounter> dataSourceProvider,
      Provider<ConnectivityChecker> sessionProvider) {
    return new PendingPresenterFactory(module, dataSourceProvider, sessionProvider);
  }
}
