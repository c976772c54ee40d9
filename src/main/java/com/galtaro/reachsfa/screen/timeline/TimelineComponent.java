/*
 * Dagger component that builds the timeline presenter from app-level dependencies and injects the
 * fragment.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = TimelineModule.class
)
public interface TimelineComponent {

    void inject(MyTimelineFragment fragment);

}
