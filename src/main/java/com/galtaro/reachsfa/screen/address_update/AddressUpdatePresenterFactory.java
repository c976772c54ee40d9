/*
 * Builds an AddressUpdatePresenter each time get() runs by asking the module for one and passing
 * it the current ConnectivityChecker. A null from the module becomes a NullPointerException with a
 * message. The factory caches nothing; DaggerAddressUpdateComponent wraps it in DoubleCheck to
 * keep a single presenter.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.ConnectivityChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressUpdatePresenterFactory implements Factory<AddressUpdatePresenter> {
  private final AddressUpdateModule module;

  private final Provider<ConnectivityChecker> connectionCheckerProvider;

  public AddressUpdatePresenterFactory(
      AddressUpdateModule module, Provider<ConnectivityChecker> connectionCheckerProvider) {
    assert module != null;
    this.module = module;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
  }

  @Override
  public AddressUpdatePresenter get() {
    return createPresenter();
  }

  public AddressUpdatePresenter createPresenter() {
    // The checker is fetched on each call, so each presenter keeps the checker returned at that
    // moment.
    return Preconditions.checkNotNull(
        module.providePresenter(connectionCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressUpdatePresenter> create(
      AddressUpdateModule module, Provider<ConnectivityChecker> connectionCheckerProvider) {
    return new AddressUpdatePresenterFactory(module, connectionCheckerProvider);
  }
}
