/*
 * Injects a SettingsFragment by assigning its public mPresenter field from a SettingsPresenter
 * provider. create and the constructor only store the provider. injectMembers throws
 * NullPointerException for a null fragment and otherwise calls the provider once per injection.
 */
package com.galtaro.reachsfa.screen.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the DoubleCheck provider from DaggerSettingsComponent, repeated injections from one
    // component receive the same presenter.
    instance.mPresenter = presenterProvider.get();
  }
}
