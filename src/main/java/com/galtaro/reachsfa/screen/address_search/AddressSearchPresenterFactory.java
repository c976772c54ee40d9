/*
 * Dagger factory for AddressSearchPresenter. Each get asks the location-provider and searcher
 * providers for instances and passes them to provideSearchPresenter, so every request yields a new
 * presenter with its own PlaceSearcher. A null from the module throws with the message below
 * instead of being injected.
 */
package com.galtaro.reachsfa.screen.address_search;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressSearchPresenterFactory implements Factory<AddressSearchPresenter> {
  private final AddressSearchModule module;

  private final Provider<LocationProvider> locationManagerProvider;

  private final Provider<PlaceSearcher> searchInteractorProvider;

  public AddressSearchPresenterFactory(
      AddressSearchModule module,
      Provider<LocationProvider> locationManagerProvider,
      Provider<PlaceSearcher> searchInteractorProvider) {
    assert module != null;
    this.module = module;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert searchInteractorProvider != null;
    this.searchInteractorProvider = searchInteractorProvider;
  }

  @Override
  public AddressSearchPresenter get() {
    return createInstance();
  }

  public AddressSearchPresenter createInstance() {
    // The location provider is fetched before the searcher, matching the module's parameter order.
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(locationManagerProvider.get(), searchInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressSearchPresenter> create(
      AddressSearchModule module,
      Provider<LocationProvider> locationManagerProvider,
      Provider<PlaceSearcher> searchInteractorProvider) {
    return new AddressSearchPresenterFactory(module, locationManagerProvider, searchInteractorProvider);
  }
}
