/*
 * Supplies VisitsPresenter instances to Dagger by calling VisitsModule.provideVisitsPresenter with
 * a repository and a connectivity checker taken from their providers on each call.
 * VisitsComponentImpl wraps the factory returned by create in DoubleCheck, so within one component
 * the module method runs once.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info.visits;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<VisitsPresenter> {
  private final VisitsModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public PresenterFactory(
      VisitsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    // These asserts run only when Java assertions are enabled. With them off, a null provider gets
    // through here and fails later in providePresenter.
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public VisitsPresenter get() {
    return providePresenter();
  }

  /**
   * Each call takes fresh values from both providers and builds a new presenter. A null result
   * from the module fails with the Preconditions message instead of reaching the caller.
   */
  public VisitsPresenter providePresenter() {
    VisitsPresenter returnedVisitsPresenter =
        module.provideVisitsPresenter(apiManagerProvider.get(), connectionCheckerProvider.get());
    return Preconditions.checkNotNull(
        returnedVisitsPresenter, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisitsPresenter> create(
      VisitsModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new PresenterFactory(module, apiManagerProvider, connectionCheckerProvider);
  }
}
