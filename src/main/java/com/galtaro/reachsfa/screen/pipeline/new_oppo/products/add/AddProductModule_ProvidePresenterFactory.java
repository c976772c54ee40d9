/*
 * Dagger factory that builds a presenter by passing a repository from its provider to the module's
 * providePresenter, and rejects a null result.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import com.galtaro.reachsfa.network.ReachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddProductModule_ProvidePresenterFactory implements Factory<AddProductPresenter> {
	private final AddProductModule module;

	private final Provider<ReachRepository> apiManagerProvider;

	public AddProductModule_ProvidePresenterFactory(AddProductModule module, Provider<ReachRepository> apiManagerProvider) {
		assert module != null;
		this.module = module;
		assert apiManagerProvider != null;
		this.apiManagerProvider = apiManagerProvider;
	}

	@Override
	public AddProductPresenter get() {
		return providePresenter();
	}

	/**
	 * Queries apiManagerProvider once per call. A null presenter from the module throws
	 * NullPointerException with the given message.
	 */
	public AddProductPresenter providePresenter() {
		return Preconditions.checkNotNull(
			module.providePresenter(apiManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static factory called from the component's initialize.
	 */
	public static Factory<AddProductPresenter> create(AddProductModule module, Provider<ReachRepository> apiManagerProvider) {
		return new AddProductModule_ProvidePresenterFactory(module, apiManagerProvider);
	}
}
