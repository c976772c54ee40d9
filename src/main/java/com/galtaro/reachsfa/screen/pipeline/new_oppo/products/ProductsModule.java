/*
 * Dagger module binding ProductsPresenter to a new ProductsPresenterImpl built from the repository
 * and connectivity checker; being unscoped, each request builds a fresh presenter.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductsModule {

    @Provides
    ProductsPresenter providePresenter(
            ReachRepository apiManager,
            ConnectivityChecker connectionChecker) {
        return new ProductsPresenterImpl(apiManager, connectionChecker);
    }
}
