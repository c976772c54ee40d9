/*
 * Dagger Factory for PlaceSearcher. On each get it fetches a ReachRepository, a TaskRunner, a
 * MainThreadPoster and a LocationProvider, then passes them to
 * ReminderLocationModule.provideLocationSearchInteractor. That method builds a new PlaceSearcher
 * from the repository's session and the other three values. Nothing is cached, so each get builds
 * a separate searcher with whatever the four providers return at that moment.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocationSearchInteractorFactory implements Factory<PlaceSearcher> {
  private final ReminderLocationModule module;

  private final Provider<ReachRepository> apiManagerProvider;

  private final Provider<TaskRunner> geoBoxCalculatorProvider;

  private final Provider<MainThreadPoster> geoRadiusCalculatorProvider;

  private final Provider<LocationProvider> locationManagerProvider;

  public ProvideLocationSearchInteractorFactory(
      ReminderLocationModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> geoBoxCalculatorProvider,
      Provider<MainThreadPoster> geoRadiusCalculatorProvider,
      Provider<LocationProvider> locationManagerProvider) {
    // Each assert runs only when Java assertions are enabled; without them a null provider is
    // stored and fails on the first get.
    assert module != null;
    this.module = module;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert geoBoxCalculatorProvider != null;
    this.geoBoxCalculatorProvider = geoBoxCalculatorProvider;
    assert geoRadiusCalculatorProvider != null;
    this.geoRadiusCalculatorProvider = geoRadiusCalculatorProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PlaceSearcher get() {
    return provideLocationSearchInteractor();
  }

  /**
   * Static creator, equivalent to calling the constructor with the same arguments in the same
   * order.
   */
  public static Factory<PlaceSearcher> create(
      ReminderLocationModule module,
      Provider<ReachRepository> apiManagerProvider,
      Provider<TaskRunner> geoBoxCalculatorProvider,
      Provider<MainThreadPoster> geoRadiusCalculatorProvider,
      Provider<LocationProvider> locationManagerProvider) {
    return new ProvideLocationSearchInteractorFactory(
        module,
        apiManagerProvider,
        geoBoxCalculatorProvider,
        geoRadiusCalculatorProvider,
        locationManagerProvider);
  }

  /**
   * Proxies {@link ReminderLocationModule#provideLocationSearchInteractor(ReachRepository, TaskRunner,
   * MainThreadPoster, LocationProvider)}.
   */
  public PlaceSearcher provideLocationSearchInteractor() {
    // The four providers are queried in this order on each call, and a null result from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLocationSearchInteractor(
            apiManagerProvider.get(),
            geoBoxCalculatorProvider.get(),
            geoRadiusCalculatorProvider.get(),
            locationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
