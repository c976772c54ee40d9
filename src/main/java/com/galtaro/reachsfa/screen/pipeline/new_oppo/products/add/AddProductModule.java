/*
 * Dagger module that supplies the presenter for the add-product screen.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AddProductModule {

	/**
	 * This method is unscoped; the component adds the caching.
	 */
	@Provides
	AddProductPresenter providePresenter(ReachRepository apiManager) {
		return new AddProductPresenterImpl(apiManager);
	}
}
