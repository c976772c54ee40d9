/*
 * Sets the presenter field of a DashboardFragment from a provider. A null fragment throws
 * NullPointerException. Each call asks the provider again, and with the component's DoubleCheck
 * that yields the same presenter.
 */
package com.galtaro.reachsfa.screen.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  public DashboardFragment_MembersInjector(Provider<DashboardPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<DashboardPresenter> presenterProvider) {  
      return new DashboardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any presenter already set is overwritten.
    instance.mPresenter = presenterProvider.get();
  }
}
