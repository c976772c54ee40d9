/*
 * Dagger factory for PlaceSearcher. On each get it pulls the repository, task runner, main-thread
 * poster and location provider from their providers and passes them to the module's
 * provideSearchInteractor. Because the providers are called every time, each PlaceSearcher it
 * builds gets its own runner and poster. A null result raises an exception instead of being handed
 * out.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchInteractorFactory implements Factory<PlaceSearcher> {
  private final AddressSearchModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<TaskRunner> searchSettingsProvider;

  private final Provider<MainThreadPoster> searchFormatterProvider;

  private final Provider<LocationProvider> locationManagerProvider;

  /**
   * Providers arrive in the same order as the module method's parameters. The asserts only check
   * when Java assertions are enabled.
   */
  public SearchInteractorFactory(
      AddressSearchModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> searchSettingsProvider,
      Provider<MainThreadPoster> searchFormatterProvider,
      Provider<LocationProvider> locationManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert searchSettingsProvider != null;
    this.searchSettingsProvider = searchSettingsProvider;
    assert searchFormatterProvider != null;
    this.searchFormatterProvider = searchFormatterProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PlaceSearcher get() {
    return createInstance();
  }

  public PlaceSearcher createInstance() {
    // Providers are called in argument order: repository, runner, poster, then location provider.
    // A failure in any of them stops construction before the module is called.
    return Preconditions.checkNotNull(
        module.provideSearchInteractor(
            apiManagerProvider.get(),
            searchSettingsProvider.get(),
            searchFormatterProvider.get(),
            locationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaceSearcher> create(
      AddressSearchModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> searchSettingsProvider,
      Provider<MainThreadPoster> searchFormatterProvider,
      Provider<LocationProvider> locationManagerProvider) {
    return new SearchInteractorFactory(
        module,
        apiManagerProvider,
        searchSettingsProvider,
        searchFormatterProvider,
        locationManagerProvider);
  }
}
