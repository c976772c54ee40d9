/*
 * Dagger component that uses AppComponent and NewContactModule to fill a NewContactActivity
 * through inject.
 */
package com.galtaro.reachsfa.screen.contact.new_contact;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = {AppComponent.class},
    modules = {NewContactModule.class}
)
public interface NewContactComponent {
  void inject(NewContactActivity activity);
}
