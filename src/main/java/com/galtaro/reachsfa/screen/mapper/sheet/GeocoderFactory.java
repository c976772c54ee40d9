/*
 * Dagger factory that produces a Geocoder through MapBottomSheetModule.provideGeocoder, using the
 * Context from the provider. A null from the module throws a NullPointerException with the given
 * message, and the constructor's asserts run only when assertions are enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeocoderFactory implements Factory<Geocoder> {

    private final MapBottomSheetModule module;
    private final Provider<Context> provider;

    public GeocoderFactory(MapBottomSheetModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call asks the provider for a Context and hands it to the module, so the module decides
     * whether the result is new.
     */
    @Override
    public Geocoder get() {
        return Preconditions.checkNotNull(
                module.provideGeocoder(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<Geocoder> create(MapBottomSheetModule module, Provider<Context> provider) {
        return new GeocoderFactory(module, provider);
    }
}
