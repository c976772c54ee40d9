/*
 * Supplies a ProductsPresenter each time get() is called by passing the current values of the
 * repository and connectivity providers to ProductsModule.providePresenter. Nothing is cached, so
 * every call builds a new presenter. A null result from the module is turned into an exception
 * rather than returned.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsPresenterFactory implements Factory<ProductsPresenter> {
    private final ProductsModule module;
    private final Provider<ReachRepository> apiManagerProvider;
    private final Provider<ConnectivityChecker> connectionCheckerProvider;

    public ProductsPresenterFactory(
            ProductsModule module,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider) {
        // The asserts only take effect with assertions enabled; without them a null argument
        // surfaces later when get() uses it.
        assert module != null;
        this.module = module;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert connectionCheckerProvider != null;
        this.connectionCheckerProvider = connectionCheckerProvider;
    }

    @Override
    public ProductsPresenter get() {
        // checkNotNull throws NullPointerException with this message if providePresenter returns
        // null.
        return Preconditions.checkNotNull(
                module.providePresenter(apiManagerProvider.get(), connectionCheckerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProductsPresenter> create(
            ProductsModule module,
            Provider<ReachRepository> apiManagerProvider,
            Provider<ConnectivityChecker> connectionCheckerProvider) {
        return new ProductsPresenterFactory(module, apiManagerProvider, connectionCheckerProvider);
    }
}
