/*
 * Dagger component for the search screen, taking shared services from the application component
 * and the presenter binding from SearchModule; inject fills a SearchFragment.
 */
package com.galtaro.reachsfa.screen.search;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = SearchModule.class
)
public interface SearchComponent {

    void inject(SearchFragment fragment);
}
