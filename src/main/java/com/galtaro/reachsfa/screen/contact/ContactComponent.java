/*
 * Declares a component that depends on AppComponent, installs ContactModule and injects
 * ContactDetailsActivity.
 */
package com.galtaro.reachsfa.screen.contact;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = {ContactModule.class})
public interface ContactComponent {
  void inject(ContactDetailsActivity activity);
}
