/*
 * Dagger factory that produces a GeocodePresenter through
 * MapBottomSheetModule.provideRouteCalculator, passing the AddressResolver from its provider. A
 * null from the module throws a NullPointerException with the given message, and the asserts run
 * only when Java assertions are enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.screen.mapper.sheet.geocode.GeocodePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteCalculatorFactory implements Factory<GeocodePresenter> {

    private final MapBottomSheetModule module;
    private final Provider<AddressResolver> provider;

    public RouteCalculatorFactory(MapBottomSheetModule module, Provider<AddressResolver> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call pulls an AddressResolver, which its own factory may build anew, and wraps it in a
     * new presenter.
     */
    @Override
    public GeocodePresenter get() {
        return Preconditions.checkNotNull(
                module.provideRouteCalculator(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<GeocodePresenter> create(MapBottomSheetModule module, Provider<AddressResolver> provider) {
        return new RouteCalculatorFactory(module, provider);
    }
}
