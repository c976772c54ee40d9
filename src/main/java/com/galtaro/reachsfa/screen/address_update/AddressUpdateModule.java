/*
 * Supplies the screen's presenter as an AddressUpdatePresenterImpl built around the given
 * ConnectivityChecker, with no caching of its own.
 */
package com.galtaro.reachsfa.screen.address_update;

import com.galtaro.reachsfa.application.ConnectivityChecker;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressUpdateModule {

  @Provides
  AddressUpdatePresenter providePresenter(ConnectivityChecker connectivityChecker) {
    return new AddressUpdatePresenterImpl(connectivityChecker);
  }
}
