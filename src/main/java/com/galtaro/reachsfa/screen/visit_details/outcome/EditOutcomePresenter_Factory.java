/*
 * Connects the module's provideOutcomePresenter to the Provider interface. It keeps the module and
 * three dependency providers, and on every get() it fetches fresh dependencies and calls the
 * module. It does not cache; the component wraps it in DoubleCheck for that.
 */
package com.galtaro.reachsfa.screen.visit_details.outcome;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditOutcomePresenter_Factory implements Factory<OutcomePresenter> {
  private final EditOutcomeModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<PreferencesStore> preferencesManagerProvider;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public EditOutcomePresenter_Factory(
      EditOutcomeModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public OutcomePresenter get() {
    // Dependencies are fetched in the module method's parameter order, and a null presenter throws
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOutcomePresenter(
            apiManagerProvider.get(),
            preferencesManagerProvider.get(),
            connectionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses; it only forwards to the constructor.
   */
  public static Factory<OutcomePresenter> create(
      EditOutcomeModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<PreferencesStore> preferencesManagerProvider,
      Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new EditOutcomePresenter_Factory(
        module,
        apiManagerProvider,
        preferencesManagerProvider,
        connectionCheckerProvider);
  }
}
