/*
 * Declares the injector for LeadProductsActivity, combining objects exposed by AppComponent with
 * the presenter from LeadProductsModule.
 */
package com.galtaro.reachsfa.screen.leads.details.products;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = LeadProductsModule.class
)
public interface LeadProductsComponent {
  void inject(LeadProductsActivity activity);
}
