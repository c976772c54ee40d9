/*
 * Dagger component that builds the related-to graph from AppComponent and RelatedToModule and
 * injects the fragment.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RelatedToModule.class)
public interface RelatedToComponent {
    void injectMembers(RelatedToFragment fragment);
}
