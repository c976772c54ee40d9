/*
 * Dagger factory that produces a RoutePresenter through MapBottomSheetModule.provideMapPresenter,
 * using the LocationProvider from its provider on each get. A null from the module throws a
 * NullPointerException with the given message, and the asserts run only with assertions enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.common.LocationProvider;
import com.galtaro.reachsfa.screen.mapper.sheet.route.RoutePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<RoutePresenter> {

    private final MapBottomSheetModule module;
    private final Provider<LocationProvider> provider;

    public MapPresenterFactory(MapBottomSheetModule module, Provider<LocationProvider> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Every call goes back to the module, so each injection receives its own presenter.
     */
    @Override
    public RoutePresenter get() {
        return Preconditions.checkNotNull(
                module.provideMapPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<RoutePresenter> create(MapBottomSheetModule module, Provider<LocationProvider> provider) {
        return new MapPresenterFactory(module, provider);
    }
}
