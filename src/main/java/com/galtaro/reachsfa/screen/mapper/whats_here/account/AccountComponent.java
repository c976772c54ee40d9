/*
 * Declares the injector for AccountExpandedActivity, combining the account and check-in modules
 * with objects exposed by the application component.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.account;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(dependencies = AppComponent.class,
        modules = { AccountModule.class, CheckInModule.class })
public interface AccountComponent {
    void inject(AccountExpandedActivity activity);
}
