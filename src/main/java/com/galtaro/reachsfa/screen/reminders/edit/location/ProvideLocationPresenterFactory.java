/*
 * Dagger Factory for LocationPresenter. Each get pulls a LocationProvider and a PlaceSearcher from
 * their providers and passes them to ReminderLocationModule.provideLocationPresenter, which builds
 * a new LocationPresenterImpl. Nothing is cached here, so every get yields a new presenter built
 * from whatever the providers return at that time.
 */
package com.galtaro.reachsfa.screen.reminders.edit.location;

import com.galtaro.reachsfa.common.PlaceSearcher;
import com.galtaro.reachsfa.common.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocationPresenterFactory implements Factory<LocationPresenter> {
  private final ReminderLocationModule module;

  private final Provider<LocationProvider> locationManagerProvider;

  private final Provider<PlaceSearcher> searchInteractorProvider;

  public ProvideLocationPresenterFactory(
      ReminderLocationModule module,
      Provider<LocationProvider> locationManagerProvider,
      Provider<PlaceSearcher> searchInteractorProvider) {
    // These asserts check the arguments only when the JVM runs with assertions enabled; otherwise
    // a null is stored and fails later, on get.
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert searchInteractorProvider != null;
    this.searchInteractorProvider = searchInteractorProvider;
  }

  @Override
  public LocationPresenter get() {
    return provideLocationPresenter();
  }

  public static Factory<LocationPresenter> create(
      ReminderLocationModule module,
      Provider<LocationProvider> locationManagerProvider,
      Provider<PlaceSearcher> searchInteractorProvider) {
    return new ProvideLocationPresenterFactory(module, locationManagerProvider, searchInteractorProvider);
  }

  /** Proxies {@link ReminderLocationModule#provideLocationPresenter(LocationProvider, PlaceSearcher)}. */
  public LocationPresenter provideLocationPresenter() {
    // Both dependencies are fetched in parameter order on each call, and a null presenter throws
    // with this message.
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(locationManagerProvider.get(), searchInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
