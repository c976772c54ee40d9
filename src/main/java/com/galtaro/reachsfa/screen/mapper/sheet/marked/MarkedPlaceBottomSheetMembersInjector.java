/*
 * Sets the inherited presenter field of a MarkedPlaceBottomSheet from a RoutePresenter provider;
 * this is the presenter the sheet calls to calculate a route on attach. injectMembers and
 * injectSheet do the same work, and both reject a null sheet with a NullPointerException. The
 * provider is asked once per call.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.marked;

import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkedPlaceBottomSheetMembersInjector
    implements MembersInjector<MarkedPlaceBottomSheet> {
  private final Provider<RoutePresenter> presenterProvider;

  public MarkedPlaceBottomSheetMembersInjector(Provider<RoutePresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarkedPlaceBottomSheet> create(
      Provider<RoutePresenter> presenterProvider) {
    return new MarkedPlaceBottomSheetMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarkedPlaceBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public void injectSheet(MarkedPlaceBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
