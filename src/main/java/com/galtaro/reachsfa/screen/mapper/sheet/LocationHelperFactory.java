/*
 * Dagger factory that builds an AddressResolver through
 * MapBottomSheetModule.provideLocationHelper. On each get it takes the ReachRepository,
 * TaskRunner, MainThreadPoster and Geocoder from its four providers and passes them in that order.
 * A null from the module throws a NullPointerException with the given message, and the
 * constructor's null checks are asserts, which run only when Java assertions are enabled.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import android.location.Geocoder;

import com.galtaro.reachsfa.common.AddressResolver;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationHelperFactory implements Factory<AddressResolver> {

    private final MapBottomSheetModule module;
    private final Provider<ReachRepository> provider;
    /**
     * Supplies the TaskRunner argument, despite its name.
     */
    private final Provider<TaskRunner> dataProvider;
    /**
     * Supplies the MainThreadPoster argument.
     */
    private final Provider<MainThreadPoster> settingsProvider;
    /**
     * Supplies the Geocoder, whose own factory may create a new one for each request.
     */
    private final Provider<Geocoder> geocoderProvider;

    public LocationHelperFactory(MapBottomSheetModule module, Provider<ReachRepository> provider,
                                 Provider<TaskRunner> dataProvider,
                                 Provider<MainThreadPoster> settingsProvider,
                                 Provider<Geocoder> geocoderProvider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert geocoderProvider != null;
        this.geocoderProvider = geocoderProvider;
    }

    /**
     * The argument order must match provideLocationHelper, because the module hands them on to the
     * AddressResolver constructor.
     */
    @Override
    public AddressResolver get() {
        return Preconditions.checkNotNull(
                module.provideLocationHelper(provider.get(), dataProvider.get(), settingsProvider.get(), geocoderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static entry point for creating the factory; it does no more than call the constructor.
     */
    public static Factory<AddressResolver> create(MapBottomSheetModule module,
                                                  Provider<ReachRepository> provider,
                                                  Provider<TaskRunner> dataProvider,
                                                  Provider<MainThreadPoster> settingsProvider,
                                                  Provider<Geocoder> geocoderProvider) {
        return new LocationHelperFactory(module, provider, dataProvider, settingsProvider, geocoderProvider);
    }
}
