/*
 * Supplies the OutcomeHandler by resolving a PreferencesStore and a ReachRepository and passing
 * them to AppModule.provideWidgetUpdater, which returns a CheckInNotifier.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.widget.OutcomeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWidgetUpdaterFactory implements Factory {
  private final AppModule module;

  /**
   * Both dependencies are held as providers and resolved only inside get(), preferences first and
   * repository second, matching the module method's parameter order.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<ReachRepository> networkManagerProvider;

  public ProvideWidgetUpdaterFactory(
      AppModule module,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ReachRepository> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public OutcomeHandler get() {
    // Each call yields a new CheckInNotifier; if either provider throws, no handler is built.
    return Preconditions.checkNotNull(
        module.provideWidgetUpdater(preferencesStoreProvider.get(), networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OutcomeHandler> create(
      AppModule module,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<ReachRepository> networkManagerProvider) {
    // create and the constructor take the same three arguments in the same order.
    return new ProvideWidgetUpdaterFactory(
        module, preferencesStoreProvider, networkManagerProvider);
  }
}
