/*
 * Declares the injection entry point for the details screen, built on AppComponent plus
 * MarkDetailsModule.
 */
package com.galtaro.reachsfa.screen.mapper.marked.details;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(modules = MarkDetailsModule.class, dependencies = AppComponent.class)
public interface MarkDetailsComponent {
    void injectMembers(MarkDetailsActivity inActivity);
}
