/*
 * Declares the injector for the expanded prospect screen, drawing shared services from
 * AppComponent and screen objects from the prospect and check-in modules.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here.prospect;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {ProspectModule.class, CheckInModule.class}
)
public interface ProspectComponent {

    void inject(ProspectExpandedActivity prospectExpandedActivity);
}
