/*
 * Builds a MapPresenter on each get call. It pulls one instance from each of ten providers and
 * passes them, in a fixed order, to MapperModule.provideRoutePresenter, and a null result becomes
 * an exception. The providers are stored at construction and consulted only in get, so every call
 * queries them again. Whether presenters end up shared therefore depends on how the providers and
 * the module scope their objects. create is a static shorthand for the constructor.
 */
package com.galtaro.reachsfa.screen.mapper;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.preferences.PreferencesStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<MapPresenter> {
  private final MapperModule module;

  private final Provider<ReachRepository> apiClientProvider;

  private final Provider<PlaceReminderStore> markedPlaceRepositoryProvider;

  private final Provider<PreferencesStore> mapSettingsProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<PlaceSearcher> placeSearcherProvider;

  private final Provider<CustomerDataSource> accountRepositoryProvider;

  private final Provider<TimelineSource> communicationRepositoryProvider;

  /**
   * This provider and routeDataSourceProvider both yield TaskRunner, so the compiler cannot catch
   * them being swapped. Their positions in the constructor, in create and in the
   * provideRoutePresenter call must stay aligned.
   */
  private final Provider<TaskRunner> clusterDataSourceProvider;

  private final Provider<TaskRunner> routeDataSourceProvider;

  private final Provider<MainThreadPoster> iconRepositoryProvider;

  public MapPresenterFactory(
      MapperModule module,
      Provider<ReachRepository> apiClientProvider,
      Provider<PlaceReminderStore> markedPlaceRepositoryProvider,
      Provider<PreferencesStore> mapSettingsProvider,
      Provider<LocationProvider> locationProvider,
      Provider<PlaceSearcher> placeSearcherProvider,
      Provider<CustomerDataSource> accountRepositoryProvider,
      Provider<TimelineSource> communicationRepositoryProvider,
      Provider<TaskRunner> clusterDataSourceProvider,
      Provider<TaskRunner> routeDataSourceProvider,
      Provider<MainThreadPoster> iconRepositoryProvider) {
    // These asserts only take effect when assertions are enabled. Otherwise a null provider is
    // stored and only fails later, inside get.
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert markedPlaceRepositoryProvider != null;
    this.markedPlaceRepositoryProvider = markedPlaceRepositoryProvider;
    assert mapSettingsProvider != null;
    this.mapSettingsProvider = mapSettingsProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert placeSearcherProvider != null;
    this.placeSearcherProvider = placeSearcherProvider;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
    assert communicationRepositoryProvider != null;
    this.communicationRepositoryProvider = communicationRepositoryProvider;
    assert clusterDataSourceProvider != null;
    this.clusterDataSourceProvider = clusterDataSourceProvider;
    assert routeDataSourceProvider != null;
    this.routeDataSourceProvider = routeDataSourceProvider;
    assert iconRepositoryProvider != null;
    this.iconRepositoryProvider = iconRepositoryProvider;
  }

  /**
   * Provider.get runs for all ten dependencies on every call, in argument order, before
   * provideRoutePresenter runs. If any provider throws, no presenter is built.
   */
  @Override
  public MapPresenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideRoutePresenter(
            apiClientProvider.get(),
            markedPlaceRepositoryProvider.get(),
            mapSettingsProvider.get(),
            locationProvider.get(),
            placeSearcherProvider.get(),
            accountRepositoryProvider.get(),
            communicationRepositoryProvider.get(),
            clusterDataSourceProvider.get(),
            routeDataSourceProvider.get(),
            iconRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor. The arguments must keep its exact order, because two
   * parameters share the TaskRunner type.
   */
  public static Factory<MapPresenter> create(
      MapperModule module,
      Provider<ReachRepository> apiClientProvider,
      Provider<PlaceReminderStore> markedPlaceRepositoryProvider,
      Provider<PreferencesStore> mapSettingsProvider,
      Provider<LocationProvider> locationProvider,
      Provider<PlaceSearcher> placeSearcherProvider,
      Provider<CustomerDataSource> accountRepositoryProvider,
      Provider<TimelineSource> communicationRepositoryProvider,
      Provider<TaskRunner> clusterDataSourceProvider,
      Provider<TaskRunner> routeDataSourceProvider,
      Provider<MainThreadPoster> iconRepositoryProvider) {
    return new MapPresenterFactory(
        module,
        apiClientProvider,
        markedPlaceRepositoryProvider,
        mapSettingsProvider,
        locationProvider,
        placeSearcherProvider,
        accountRepositoryProvider,
        communicationRepositoryProvider,
        clusterDataSourceProvider,
        routeDataSourceProvider,
        iconRepositoryProvider);
  }
}
