/*
 * Sets the marked-as fragment's presenter field from a provider each time a fragment is injected;
 * with the scoped provider the component passes in, repeated injections share one presenter.
 */
package com.galtaro.reachsfa.widget.marked_as;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInMarkedAsMembersInjector implements MembersInjector<CheckInMarkedAsFragment> {
  private final Provider<CheckInMarkedAsPresenter> presenterProvider;

  public CheckInMarkedAsMembersInjector(Provider<CheckInMarkedAsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckInMarkedAsFragment> createMembersInjector(
      Provider<CheckInMarkedAsPresenter> presenterProvider) {
    return new CheckInMarkedAsMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CheckInMarkedAsFragment instance) {
    // A null fragment fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }

}
