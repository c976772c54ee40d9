/*
 * Dagger factory that produces a ContactLocationPresenter by fetching a LocationProvider and
 * passing it to ContactLocationModule.providePresenter. Each get() call returns whatever the
 * module builds, which is a new presenter every time.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.common.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactLocationModule_ProvidePresenterFactory implements Factory<ContactLocationPresenter> {
	private final ContactLocationModule module;
	private final Provider<LocationProvider> locationHelperProvider;

	public ContactLocationModule_ProvidePresenterFactory(
			ContactLocationModule module, Provider<LocationProvider> locationHelperProvider) {
		assert module != null;
		this.module = module;
		assert locationHelperProvider != null;
		this.locationHelperProvider = locationHelperProvider;
	}

	@Override
	public ContactLocationPresenter get() {
		return Preconditions.checkNotNull(
			module.providePresenter(locationHelperProvider.get()),
			"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static factory equivalent to the constructor, taking the module and provider in the same
	 * order.
	 */
	public static Factory<ContactLocationPresenter> create(
			ContactLocationModule module, Provider<LocationProvider> locationHelperProvider) {
		return new ContactLocationModule_ProvidePresenterFactory(module, locationHelperProvider);
	}
}
