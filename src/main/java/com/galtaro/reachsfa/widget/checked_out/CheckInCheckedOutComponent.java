/*
 * Dagger component that takes dependencies from AppComponent and injects the checked-out
 * fragment's presenter.
 */
package com.galtaro.reachsfa.widget.checked_out;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CheckedOutModule.class)
public interface CheckInCheckedOutComponent {
    void inject(CheckInCheckedOutFragment target);
}
