/*
 * Declares the single injection point for the new-mark screen, backed by AppComponent and
 * NewMarkedPlaceModule.
 */
package com.galtaro.reachsfa.screen.mapper.marked.new_mark;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = {NewMarkedPlaceModule.class})
public interface NewMarkedPlaceComponent {
    void inject(NewMarkedPlaceActivity activity);
}
