package com.galtaro.reachsfa.screen.account_details;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

/**
 * Dependencies come from AppComponent's getters; both modules can be defaulted by the builder.
 */
@Component(
	dependencies = {AppComponent.class},
	modules = {AccountDetailsModule.class, CheckInModule.class}
)
public interface AccountDetailsComponent {
	void inject(AccountCardActivity activity);
}
