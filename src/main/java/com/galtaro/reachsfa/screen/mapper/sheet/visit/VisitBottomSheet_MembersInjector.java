/*
 * Sets the presenter field of a visit bottom sheet from a RoutePresenter provider; create wraps
 * the provider in a new injector.
 */
package com.galtaro.reachsfa.screen.mapper.sheet.visit;

import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitBottomSheet_MembersInjector implements MembersInjector<VisitBottomSheet> {
  private final Provider<RoutePresenter> presenterProvider;

  public VisitBottomSheet_MembersInjector(Provider<RoutePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VisitBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so whether sheets share one presenter depends on
    // that provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<VisitBottomSheet> create(Provider<RoutePresenter> presenterProvider) {
    return new VisitBottomSheet_MembersInjector(presenterProvider);
  }
}
