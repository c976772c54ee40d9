/*
 * Declares the injector for ProductionChartsActivity, taking dependencies from AppComponent and
 * the presenter from ProductionChartsModule.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = ProductionChartsModule.class
)
public interface ProductionChartsComponent {
    void inject(ProductionChartsActivity activity);
}
