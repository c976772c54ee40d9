/*
 * Dagger component that depends on AppComponent, uses ContactLocationModule and injects
 * ContactLocationActivity.
 */
package com.galtaro.reachsfa.screen.contact.location;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
	modules = ContactLocationModule.class
) public interface ContactLocationComponent {
	void inject(ContactLocationActivity activity);
}
