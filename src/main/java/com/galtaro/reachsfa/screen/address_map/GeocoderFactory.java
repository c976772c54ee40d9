/*
 * Dagger factory that builds a Geocoder by calling AddressSearchMapModule.provideGeocoder with a
 * Context taken from its provider.
 */
package com.galtaro.reachsfa.screen.address_map;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeocoderFactory implements Factory<Geocoder> {
  private final AddressSearchMapModule module;
  private final Provider<Context> contextProvider;

  public GeocoderFactory(AddressSearchMapModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {  
    // Calls the module on every get(), so each call yields a new Geocoder; a null result throws
    // with the given message.
    return Preconditions.checkNotNull(
        module.provideGeocoder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Geocoder> create(AddressSearchMapModule module, Provider<Context> contextProvider) {  
    return new GeocoderFactory(module, contextProvider);
  }
}
