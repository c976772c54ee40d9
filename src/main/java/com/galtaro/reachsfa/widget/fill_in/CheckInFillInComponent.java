/*
 * Dagger component that takes dependencies from AppComponent and injects the fill-in fragment's
 * presenter.
 */
package com.galtaro.reachsfa.widget.fill_in;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CheckInFillInModule.class)
public interface CheckInFillInComponent {
    void inject(CheckInFillInInfoFragment target);
}
