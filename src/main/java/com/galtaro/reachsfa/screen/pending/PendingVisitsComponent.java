/*
 * Declares the injection entry point for PendingVisitsFragment, which needs AppComponent and
 * PendingVisitsModule; DaggerPendingComponent implements it.
 */
package com.galtaro.reachsfa.screen.pending;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {PendingVisitsModule.class})
public interface PendingVisitsComponent {
    void inject(PendingVisitsFragment fragment);
}
