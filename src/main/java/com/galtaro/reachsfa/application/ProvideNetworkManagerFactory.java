/*
 * Supplies the ReachRepository by taking one instance from each of eleven providers and passing
 * them to AppModule.provideNetworkManager, which returns an InteractionGateway. The providers are
 * held unresolved until get(), so building this factory creates none of the dependencies. Each
 * get() resolves all eleven again and builds a new gateway. Its result is the ReachRepository type
 * that several other factories here take through their own providers.
 */
package com.galtaro.reachsfa.application;

import com.galtaro.reachsfa.auth.AuthSession;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.ReachServices;
import com.galtaro.reachsfa.network.azure.AuthManager;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNetworkManagerFactory implements Factory {
  private final AppModule module;

  private final Provider<PlaceReminderStore> placeReminderStoreProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthSession> authSessionProvider;

  private final Provider<ReachServices> reachServicesProvider;

  private final javax.inject.Provider<TaskRunner> multiThreadRunnerProvider;

  private final javax.inject.Provider<TaskRunner> singleThreadRunnerProvider;

  private final Provider<MainThreadPoster> mainThreadPosterProvider;

  private final Provider<Toggle> toggleProvider;

  private final Provider<AzureGraphAPI>  azureGraphApiProvider;

  private final Provider<LogStore> logStoreProvider;

  public ProvideNetworkManagerFactory(
      AppModule module,
      Provider<PlaceReminderStore> placeReminderStoreProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthSession> authSessionProvider,
      Provider<ReachServices> reachServicesProvider,
      javax.inject.Provider<TaskRunner> multiThreadRunnerProvider,
      javax.inject.Provider<TaskRunner> singleThreadRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider,
      Provider<Toggle> toggleProvider,
      Provider<AzureGraphAPI> azureGraphApiProvider,
      Provider<LogStore> logStoreProvider) {
    // With assertions disabled, none of these checks runs, and a null provider fails only once
    // get() calls it.
    assert module != null;
    this.module = module;
    assert placeReminderStoreProvider != null;
    this.placeReminderStoreProvider = placeReminderStoreProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert authSessionProvider != null;
    this.authSessionProvider = authSessionProvider;
    assert reachServicesProvider != null;
    this.reachServicesProvider = reachServicesProvider;
    assert multiThreadRunnerProvider != null;
    this.multiThreadRunnerProvider = multiThreadRunnerProvider;
    assert singleThreadRunnerProvider != null;
    this.singleThreadRunnerProvider = singleThreadRunnerProvider;
    assert mainThreadPosterProvider != null;
    this.mainThreadPosterProvider = mainThreadPosterProvider;
    assert toggleProvider != null;
    this.toggleProvider = toggleProvider;
    assert azureGraphApiProvider != null;
    this.azureGraphApiProvider = azureGraphApiProvider;
    assert logStoreProvider != null;
    this.logStoreProvider = logStoreProvider;
  }

  @Override
  public ReachRepository get() {
    // The providers are resolved left to right in the module method's parameter order. A failure
    // in any one of them, such as authManagerProvider, aborts get() before the gateway is built,
    // and a null gateway makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideNetworkManager(
            placeReminderStoreProvider.get(),
            preferencesStoreProvider.get(),
            authManagerProvider.get(),
            authSessionProvider.get(),
            reachServicesProvider.get(),
            multiThreadRunnerProvider.get(),
            singleThreadRunnerProvider.get(),
            mainThreadPosterProvider.get(),
            toggleProvider.get(),
            azureGraphApiProvider.get(),
            logStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor exactly, so the TaskRunner ordering rule above applies to callers of
   * create as well.
   */
  public static Factory<ReachRepository> create(
      AppModule module,
      Provider<PlaceReminderStore> placeReminderStoreProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthSession> authSessionProvider,
      Provider<ReachServices> reachServicesProvider,
      javax.inject.Provider<TaskRunner> multiThreadRunnerProvider,
      javax.inject.Provider<TaskRunner> singleThreadRunnerProvider,
      Provider<MainThreadPoster> mainThreadPosterProvider,
      Provider<Toggle> toggleProvider,
      Provider<AzureGraphAPI> azureGraphApiProvider,
      Provider<LogStore> logStoreProvider) {
    return new ProvideNetworkManagerFactory(
        module,
        placeReminderStoreProvider,
        preferencesStoreProvider,
        authManagerProvider,
        authSessionProvider,
        reachServicesProvider,
        multiThreadRunnerProvider,
        singleThreadRunnerProvider,
        mainThreadPosterProvider,
        toggleProvider,
        azureGraphApiProvider,
        logStoreProvider);
  }
}
