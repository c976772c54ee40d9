/*
 * Provides a CheckInPresenter by collecting six dependencies from their providers and passing them
 * to CheckInModule.providePresenter. Each get() runs createPresenter(), and providePresenter
 * constructs a new CheckInPresenterImpl every time, so each request yields a fresh presenter. A
 * null return from the module is turned into a NullPointerException.
 */
package com.galtaro.reachsfa.checkin;

import android.content.Context;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.common.CountryCodes;
import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.datasource.timeline.TimelineSource;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInPresenterFactory implements Factory<CheckInPresenter> {
  /**
   * CheckInModule holds no state; it serves only as the target of the providePresenter call.
   */
  private final CheckInModule module;

  private final Provider<ReachRepository> apiService;

  private final Provider<ConnectivityChecker> connectivity;

  private final Provider<Context> context;

  private final Provider<LocationProvider> locationManager;

  private final Provider<CountryCodes> countryCodes;

  private final Provider<TimelineSource> localRepository;

  @Override
  public CheckInPresenter get() {
    return createPresenter();
  }

  public CheckInPresenterFactory(CheckInModule module, Provider<ReachRepository> apiService,
      Provider<ConnectivityChecker> connectivity, Provider<Context> context,
      Provider<LocationProvider> locationManager, Provider<CountryCodes> countryCodes,
      Provider<TimelineSource> localRepository) {
    // Asserts are checked only with assertions enabled; otherwise a null provider is stored and
    // fails at the first get().
    assert module != null;
    this.module = module;
    assert apiService != null;
    this.apiService = apiService;
    assert connectivity != null;
    this.connectivity = connectivity;
    assert context != null;
    this.context = context;
    assert locationManager != null;
    this.locationManager = locationManager;
    assert countryCodes != null;
    this.countryCodes = countryCodes;
    assert localRepository != null;
    this.localRepository = localRepository;
  }

  public CheckInPresenter createPresenter() {
    // Every dependency is fetched on each call, including the Context, so the presenter receives
    // whatever those providers return at that moment.
    return Preconditions.checkNotNull(
        module.providePresenter(apiService.get(), connectivity.get(), context.get(), locationManager.get(), countryCodes.get(), localRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction path used in place of the constructor; it adds no caching of its own.
   */
  public static Factory<CheckInPresenter> create(CheckInModule module,
      Provider<ReachRepository> apiService, Provider<ConnectivityChecker> connectivity,
      Provider<Context> context, Provider<LocationProvider> locationManager,
      Provider<CountryCodes> countryCodes, Provider<TimelineSource> localRepository) {
    return new CheckInPresenterFactory(module, apiService, connectivity, context, locationManager, countryCodes, localRepository);
  }
}
