/*
 * Dagger module that builds a new ContactLocationPresenterImpl around the injected
 * LocationProvider; without a scope, each request makes a new presenter.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.common.LocationProvider;

import dagger.Module;
import dagger.Provides;

@Module public class ContactLocationModule {
	@Provides ContactLocationPresenter providePresenter(
		LocationProvider locationHelper) {
		return new ContactLocationPresenterImpl(locationHelper);
	}
}
