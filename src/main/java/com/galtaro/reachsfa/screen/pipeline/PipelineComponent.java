/*
 * Injects PipelineFragment from PipelineModule and CheckInModule, with remaining dependencies
 * taken from AppComponent.
 */
package com.galtaro.reachsfa.screen.pipeline;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.checkin.CheckInModule;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {PipelineModule.class, CheckInModule.class})
interface PipelineComponent {
    void inject(PipelineFragment fragment);
}
