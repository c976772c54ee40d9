/*
 * Fills the two injectable fields of a DroppedPinBottomSheet: the inherited presenter gets a
 * RoutePresenter and geocodePresenter a GeocodePresenter, each pulled from its provider on every
 * injectMembers call.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.dropped;

import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DroppedPinBottomSheetInjector implements MembersInjector<DroppedPinBottomSheet> {
  private final Provider<RoutePresenter> routePresenterProvider;

  private final Provider<GeocodePresenter> dropPresenterProvider;

  public DroppedPinBottomSheetInjector(
      Provider<RoutePresenter> routePresenterProvider,
      Provider<GeocodePresenter> dropPresenterProvider) {
    // These checks run only when Java assertions are enabled.
    assert routePresenterProvider != null;
    this.routePresenterProvider = routePresenterProvider;
    assert dropPresenterProvider != null;
    this.dropPresenterProvider = dropPresenterProvider;
  }

  @Override
  public void injectMembers(DroppedPinBottomSheet instance) {
    // A null sheet throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = routePresenterProvider.get();
    instance.geocodePresenter = dropPresenterProvider.get();
  }

  /**
   * Static factory that forwards both providers to the constructor unchanged.
   */
  public static MembersInjector<DroppedPinBottomSheet> create(
      Provider<RoutePresenter> routePresenterProvider,
      Provider<GeocodePresenter> dropPresenterProvider) {
    return new DroppedPinBottomSheetInjector(routePresenterProvider, dropPresenterProvider);
  }
}
