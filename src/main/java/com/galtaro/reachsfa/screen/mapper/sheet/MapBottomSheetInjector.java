/*
 * Sets the presenter field of an OnMapBottomSheet from a RoutePresenter provider. injectMembers
 * rejects a null sheet with NullPointerException and calls get() on every injection, so whether
 * sheets share a presenter depends on the provider, which the component caches.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapBottomSheetInjector implements MembersInjector<OnMapBottomSheet> {
  private final Provider<RoutePresenter> presenterProvider;

  public MapBottomSheetInjector(Provider<RoutePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnMapBottomSheet> create(Provider<RoutePresenter> presenterProvider) {
    return new MapBottomSheetInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnMapBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
