/*
 * Builds the screen's AddressMapPresenter through the module's providePresenter from a
 * LocationProvider, an AddressResolver and a PlaceSearcher. Each get() reads all three providers
 * at that moment and calls the module again. A single shared presenter therefore depends on the
 * DoubleCheck wrapper that DaggerAddressMapComponent puts around this factory.
 */
package com.galtaro.reachsfa.screen.address_map;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.common.PlaceSearcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AddressMapPresenter> {
  private final AddressSearchMapModule module;

  private final Provider<LocationProvider> locationManager;

  private final Provider<AddressResolver> detector;

  private final Provider<PlaceSearcher> searcher;

  public PresenterFactory(
      AddressSearchMapModule module,
      Provider<LocationProvider> locationManager,
      Provider<AddressResolver> detector,
      Provider<PlaceSearcher> searcher) {
    // The asserts are checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert locationManager != null;
    this.locationManager = locationManager;
    assert detector != null;
    this.detector = detector;
    assert searcher != null;
    this.searcher = searcher;
  }

  @Override
  public AddressMapPresenter get() {
    return providePresenter();
  }

  public static Factory<AddressMapPresenter> create(
      AddressSearchMapModule module,
      Provider<LocationProvider> locationManager,
      Provider<AddressResolver> detector,
      Provider<PlaceSearcher> searcher) {
    return new PresenterFactory(module, locationManager, detector, searcher);
  }

  public AddressMapPresenter providePresenter() {
    // Dependencies are fetched in the order locationManager, detector, searcher, and a null
    // presenter from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePresenter(locationManager.get(), detector.get(), searcher.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
